/*
 * Carries the address, link type and MTU shared by all links, with the MTU raised to at least 23
 * at construction.
 */
package com.lorvevel.liblinker.model;

import com.lorvevel.liblinker.constant.LinkTypeEnum;

public class LinkParam
{
    public LinkParam(String linkAddress, LinkTypeEnum linkType, int mtu)
    {
        LinkAddress = linkAddress;
        LinkType = linkType;
        // Only a lower bound applies: an mtu of 10 becomes 23, while 240 or any larger value is
        // kept as given.
        if (mtu < 23) {
			Mtu = 23;
		} else {
			Mtu = mtu;
		}
    }

    public final String getLinkAddress()
    {
        return LinkAddress;
    }

    public final LinkTypeEnum getLinkType()
    {
        return LinkType;
    }

    public final int getMtu()
    {
        return Mtu;
    }

    public final void updateLinkAddress(String address)
    {
        LinkAddress = address;
    }

    String LinkAddress;
    LinkTypeEnum LinkType;
    int Mtu;
}
