// Stand-in for the phone's SMS API (JSR-120): only the members this game calls.
package javax.wireless.messaging;

public interface Message {
	String getAddress();

	void setAddress(String address);
}
