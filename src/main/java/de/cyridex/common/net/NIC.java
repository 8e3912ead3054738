package de.cyridex.common.net;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Maps to the JAXB root element NIC; being Serializable, field changes affect stored instances.
 */
@XmlRootElement(name = "NIC")
public class NIC implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;

	private String description;

	private String mac;

	/**
	 * Both lists start empty, so the add methods work after either constructor; the setters
	 * replace them outright.
	 */
	private List<Address> ipv4Addresses = new ArrayList<Address>();
	private List<Address> ipv6Addresses = new ArrayList<Address>();

	public NIC() {
	}

	public NIC(String name, String mac) {
		this();
		this.name = name;
		this.mac = mac;
	}

	/**
	 * Adds an IPv4-address with its prefix to the list on available connection-addresses
	 * 
	 * @param address
	 * @param maskPrefix
	 */
	public void addAddressV4(String address, short maskPrefix) {
		// Entries are appended in call order; duplicates are kept.
		this.ipv4Addresses.add(new Address(address, maskPrefix));
	}

	/**
	 * Adds an IPv6-address with its prefix to the list on available connection-addresses
	 * 
	 * @param address
	 * @param maskPrefix
	 */
	public void addAddressV6(String address, short maskPrefix) {
		this.ipv6Addresses.add(new Address(address, maskPrefix));
	}

	/**
	 * Indicates whether this NIC is a loopback-device or not (Checks for IPv4-address starting with "127")
	 * 
	 * @return
	 */
	public boolean isLoopback() {
		// Only IPv4 entries are checked, so a NIC with only IPv6 addresses reports false.
		for (Address address : this.ipv4Addresses) {
			if (address.getAddress().startsWith("127")) return true;
		}
		return false;
	}

	// GETTER AND SETTER

	public String getName() {
		return this.name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return this.description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getMac() {
		return this.mac;
	}

	public void setMac(String mac) {
		this.mac = mac;
	}

	/**
	 * Returns the live list, so changes made through it affect this NIC.
	 */
	public List<Address> getIpv4Addresses() {
		return this.ipv4Addresses;
	}

	public void setIpv4Addresses(List<Address> ipv4Addresses) {
		this.ipv4Addresses = ipv4Addresses;
	}

	public List<Address> getIpv6Addresses() {
		return this.ipv6Addresses;
	}

	public void setIpv6Addresses(List<Address> ipv6Addresses) {
		this.ipv6Addresses = ipv6Addresses;
	}

}
