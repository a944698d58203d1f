// Stand-in for the phone's SMS API (JSR-120): only the members this game calls.
package javax.wireless.messaging;

public interface TextMessage extends Message {
	void setPayloadText(String text);

	String getPayloadText();
}
