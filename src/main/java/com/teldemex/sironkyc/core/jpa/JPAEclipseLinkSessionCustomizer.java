package com.teldemex.sironkyc.core.jpa;

import org.eclipse.persistence.config.SessionCustomizer;
import org.eclipse.persistence.sessions.JNDIConnector;
import org.eclipse.persistence.sessions.Session;

/**
 * Named by TransactionManager (eclipselink.session.customizer) when the connection comes from a
 * JNDI data source: looks the name "java:comp/env/..." up as a plain string, as web containers
 * such as Tomcat expect, instead of EclipseLink's default composite-name lookup.
 */
public class JPAEclipseLinkSessionCustomizer implements SessionCustomizer {

    @Override
    public void customize(Session session) throws Exception {
        if (session.getLogin().getConnector() instanceof JNDIConnector) {
            ((JNDIConnector) session.getLogin().getConnector()).setLookupType(JNDIConnector.STRING_LOOKUP);
        }
    }
}
