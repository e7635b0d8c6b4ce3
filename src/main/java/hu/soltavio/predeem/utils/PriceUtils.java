package hu.soltavio.predeem.utils;

public class PriceUtils {

    /**
     * Truncates to cents, so 12.349 becomes 12.34. A price such as 1.15 is 114.99999999999999
     * cents as a double; the millionth of a cent added before flooring keeps it at 1.15.
     */
    public static double floorToCents(double price) {
        return Math.floor(price * 100 + 1e-6) / 100;
    }
}
