/*
 * Six connection kinds: LAN, ROUTER, DSL, ISDN, MODEM and SSH.
 */
package de.cyridex.common.net;

public enum ConnectionType {
	LAN, ROUTER, DSL, ISDN, MODEM, SSH
}
