/*
 * Login reply parsed by Gson, with public fields for the customer ID, name, email, cart total,
 * avatar URL and token. The cart total defaults to 0.
 */
package com.teltebex.module.mine.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LoginInfo implements Serializable {
	@SerializedName("customer_id")
	public String userID = null;
	@SerializedName("name")
	public String userName = null;
	public String email = null;
	@SerializedName("cart_total")
	public int shopcarCount = 0;
	@SerializedName("avatar")
	public String avatarUrl = null;
	@SerializedName("token")
	public String token = null;
}
