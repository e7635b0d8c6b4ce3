package hu.soltavio.predeem.home;

/**
 * Lets HomeView pass the entered VIP code to its handler, which is HomeController in this code.
 */
public interface HomeCallback {
    void sendVipCode(String vipCode);
}
