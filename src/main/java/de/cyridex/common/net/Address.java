package de.cyridex.common.net;

import java.io.Serializable;

/**
 * An IP-address of a NIC together with its prefix length.
 */
public class Address implements Serializable {

	private static final long serialVersionUID = 1L;

	private String address;

	private short prefix;

	public Address() {
	}

	public Address(String address, short prefix) {
		this.address = address;
		this.prefix = prefix;
	}

	// GETTER AND SETTER

	public String getAddress() {
		return this.address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public short getPrefix() {
		return this.prefix;
	}

	public void setPrefix(short prefix) {
		this.prefix = prefix;
	}

}
