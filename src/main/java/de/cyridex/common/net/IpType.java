/*
 * Enumerates three IP address kinds, INT, EXT and VPN, plus main.
 */
package de.cyridex.common.net;

public enum IpType {
	INT, EXT, VPN;
	
	public static void main(String[] args) {
		System.out.println(IpType.valueOf(null));
	}
}
