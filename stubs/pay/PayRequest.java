// Stand-in: the cloud-pay plugin's request (channel and order data).
package pay;

public class PayRequest {
    public String payChannel;
    public String payData;
}
