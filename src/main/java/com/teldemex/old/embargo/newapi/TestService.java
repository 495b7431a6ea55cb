package com.teldemex.old.embargo.newapi;

/**
 *  A simple service for testing.
 */
public class TestService
{
	public int multiply( int x1, int x2 )
	{
		// int arithmetic wraps on overflow, so 65536 * 65536 gives 0.
		return x1 * x2;
	}
}
