package com.teltebex.module.mine.bean;

import com.b.a.a.b;

import java.io.Serializable;

public class LoginInfo implements Serializable {
	@b(a = "customer_id")
	public String userID = null;
	@b(a = "name")
	public String userName = null;
	public String email = null;
	/**
	 * Public fields; shopcarCount stays 0 unless something assigns it.
	 */
	@b(a = "cart_total")
	public int shopcarCount = 0;
	@b(a = "avatar")
	public String avatarUrl = null;
	@b(a = "token")
	public String token = null;
}
