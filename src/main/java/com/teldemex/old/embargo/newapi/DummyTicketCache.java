/*
 * Implements TicketCache with no storage: lookups always return null, storeTicket discards its
 * arguments, and the entry list is always empty.
 */
package com.teldemex.old.embargo.newapi;

import com.teldemex.tblogin.core.TicketCache;

import java.util.Collection;
import java.util.Collections;

/**
 * Dummy implementation that just does nothing.
 */
public class DummyTicketCache implements TicketCache
{
	public Collection getEntries()
	{
		return Collections.EMPTY_LIST;
	}

	public Object lookupTicket( String id )
	{
		return null;
	}

	public void storeTicket( String key, String id, Object value )
	{
	}
}
