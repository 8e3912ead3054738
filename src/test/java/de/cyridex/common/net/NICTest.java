package de.cyridex.common.net;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.List;

import javax.xml.bind.JAXBContext;

import org.junit.jupiter.api.Test;

class NICTest {

	private static NIC nic() {
		NIC nic = new NIC("lo", "00:00:00:00:00:00");
		nic.setDescription("loopback");
		nic.addAddressV4("127.0.0.1", (short) 8);
		nic.addAddressV6("::1", (short) 128);
		nic.addAddressV6("fe80::1", (short) 64);
		return nic;
	}

	/**
	 * Every expectation here mirrors a value set in nic(), so a change to the fixture must be
	 * repeated here.
	 */
	private static void assertSameNic(NIC copy) {
		assertEquals("lo", copy.getName());
		assertEquals("loopback", copy.getDescription());
		assertEquals("00:00:00:00:00:00", copy.getMac());
		assertAddresses(List.of("127.0.0.1/8"), copy.getIpv4Addresses());
		// The IPv6 addresses are expected in the order they were added.
		assertAddresses(List.of("::1/128", "fe80::1/64"), copy.getIpv6Addresses());
		assertTrue(copy.isLoopback());
	}

	private static void assertAddresses(List<String> expected, List<Address> actual) {
		assertEquals(expected.size(), actual.size());
		for (int i = 0; i < actual.size(); i++)
			assertEquals(expected.get(i), actual.get(i).getAddress() + "/" + actual.get(i).getPrefix());
	}

	@Test
	void detectsLoopbackByIpv4Only() {
		NIC eth = new NIC("eth0", "02:00:00:00:00:01");
		eth.addAddressV4("192.0.2.2", (short) 24);
		eth.addAddressV6("::1", (short) 128);
		assertFalse(eth.isLoopback());
	}

	@Test
	void survivesXmlRoundTrip() throws Exception {
		JAXBContext ctx = JAXBContext.newInstance(NIC.class);
		StringWriter xml = new StringWriter();
		ctx.createMarshaller().marshal(nic(), xml);
		// The unmarshalled result is cast because unmarshal returns Object; the copy must match
		// the fixture even though it was rebuilt from text.
		assertSameNic((NIC) ctx.createUnmarshaller().unmarshal(new StringReader(xml.toString())));
	}

	@Test
	void survivesSerialization() throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
			out.writeObject(nic());
		}
		try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()))) {
			assertSameNic((NIC) in.readObject());
		}
	}
}
