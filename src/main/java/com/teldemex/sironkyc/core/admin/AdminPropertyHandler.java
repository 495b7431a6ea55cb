/*
 * Test-only GET servlet that sets or deletes one persistent Resources property, named by the key
 * parameter, then flushes Resources; the URL pattern constants build the matching query strings
 * for adding and removing.
 */
package com.teldemex.sironkyc.core.admin;

import com.teldemex.tbutils.res.Resources;
import com.teldemex.tbutils.testenv.Environment;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Sets or removes persistent resource properties given by request parameters.
 * Only available in a testing environment.
 */
public class AdminPropertyHandler extends HttpServlet {

	public static final String ADD_PROPERTY_URL_PATTERN = "admin/AdminPropertyHandler?key=%s&value=%s";
	public static final String REMOVE_PROPERTY_URL_PATTERN = "admin/AdminPropertyHandler?key=%s&remove=true";

	@Override
	protected void doGet(final HttpServletRequest req,
			final HttpServletResponse resp) throws ServletException,
			IOException, SecurityException {

		// check that this is a testing environment
		if (!Environment.isTest()) {
			// Outside a test environment no parameter is read and nothing is changed.
			throw new ServletException(
					"Property for testing environment not set");
		}

		Resources res = Resources.instance();
		String key = req.getParameter("key");
		String value = req.getParameter("value");
		String remove = req.getParameter("remove");
		if (key != null) {
			// Only the exact lowercase text true removes; any other remove value, or none, stores
			// value instead.
			if ("true".equals(remove)) {
				res.removePersistent(key);
			} else {

				res.setPersistentString(key, value);
			}
		}

		// Reached even when key is absent, in which case nothing was changed before the flush.
		res.flush();
	}

}
