// Stand-in for the phone's SMS sending: MicroEmulator loads this for "sms://" URLs; it prints each message instead of sending it.
package org.microemu.cldc.sms;

import java.io.IOException;

import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

import org.microemu.microedition.io.ConnectionImplementation;

public class Connection implements ConnectionImplementation, MessageConnection {
	private String address;

	public javax.microedition.io.Connection openConnection(String name, int mode, boolean timeouts) throws IOException {
		address = name.startsWith("sms://") ? name.substring(6) : name;
		return this;
	}

	public Message newMessage(String type) {
		Text message = new Text();
		message.setAddress(address);
		return message;
	}

	public void send(Message msg) throws IOException {
		System.out.println("SMS " + msg.getAddress() + ": " + ((TextMessage) msg).getPayloadText());
	}

	public void close() {
	}

	private static class Text implements TextMessage {
		private String address, text;

		public String getAddress() {
			return address;
		}

		public void setAddress(String address) {
			this.address = address;
		}

		public void setPayloadText(String text) {
			this.text = text;
		}

		public String getPayloadText() {
			return text;
		}
	}
}
