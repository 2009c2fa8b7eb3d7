/*
 * Checks saving addresses against the test server. The first addAddress creates an address, and
 * sending the returned item again with a changed detail updates it instead of adding a second. The
 * list then holds one default address whose full address joins province, city, area and detail.
 */
package com.teltebex.module.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.teltebex.ShopTestBase;
import com.teltebex.module.shopcar.bean.AddressItem;

import org.junit.Test;

import java.util.ArrayList;

public class AccountServiceTest extends ShopTestBase {

	@Test
	public void addressSavedThenListed() {
		register("13700000021", "secret1");
		AddressItem address = new AddressItem();
		address.setName("王五");
		address.setPhone("13700000021");
		address.setAddressDetail("文三路8号");
		address.setProvinceID("4");
		address.setCityID("401");
		address.setAreaName("西湖区");
		AddressItem saved = AccountService.addAddress(address).getAddressItem();

		// The second save resends the item returned by the server, and the single listed address
		// shows this updates the existing record.
		saved.setAddressDetail("文三路9号");
		assertTrue(AccountService.addAddress(saved).isSuccess());

		ArrayList<AddressItem> list = AccountService.getAddresses().getAddressList();
		assertEquals(1, list.size());
		// Province and city ids come back as names, and the detail shows the second save's value.
		assertEquals("浙江省杭州市西湖区文三路9号", list.get(0).getFullAddress());
		assertTrue(list.get(0).isDefaultAddress());
	}
}
