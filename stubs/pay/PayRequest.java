// Stand-in: the cloud-pay plugin's request (not served): the channel and the order data.
package pay;

public class PayRequest {
    public String payChannel;
    public String payData;
}
