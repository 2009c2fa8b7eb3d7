/*
 * Adds a "data" object to the shared RespBase fields, and Gson parses that object's "modules"
 * array into ModuleGroup entries. getGroupList returns that list, or null when "data" is missing.
 */
package com.teltebex.module.main.resp;

import com.teltebex.util.server.RespBase;

import java.io.Serializable;
import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

public class RespHomeList extends RespBase
{
	/**
	 * Has no annotation, so Gson reads it from a key named "data".
	 */
	private Homedata data = null;

    public ArrayList<ModuleGroup> getGroupList()
    {
        if (this.data != null)
        return this.data.groupList;

        return null;
    }

    class Homedata implements Serializable
    {
        @SerializedName("modules")
       ArrayList<ModuleGroup> groupList = null;
    }
}
