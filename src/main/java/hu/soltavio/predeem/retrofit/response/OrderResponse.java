package hu.soltavio.predeem.retrofit.response;

/**
 * A card order carries the payment page's address in gatewayUrl.
 */
public class OrderResponse extends BaseResponse {

    private String gatewayUrl;

    private boolean orderedWhileClosed;

    public String getGatewayUrl() {
        return gatewayUrl;
    }

    public boolean isOrderedWhileClosed() {
        return orderedWhileClosed;
    }
}
