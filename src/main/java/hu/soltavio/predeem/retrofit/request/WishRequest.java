package hu.soltavio.predeem.retrofit.request;

import java.util.List;

/**
 * A shop the user wishes to see in the app, with the parts of the day it would be visited.
 */
public class WishRequest {

    private String address;

    private String name;

    private String email;

    private String phone;

    private String url;

    private List<String> partsOfTheDay;

    public void setAddress(String address) {
        this.address = address;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setPartsOfTheDay(List<String> partsOfTheDay) {
        this.partsOfTheDay = partsOfTheDay;
    }
}
