/* Replacement written for this project: stands in for the maker's web framework library
 * (wcf), which no registry serves. Only the members this project calls. */
package com.teldemex.wcf.expr;

import java.beans.Introspector;
import java.beans.PropertyDescriptor;

import javax.servlet.jsp.PageContext;

/**
 * Model references in tag attributes: "#{name}" or "#{name.prop.prop}", where name is a page,
 * request, session or application attribute and the rest are bean properties. A plain
 * attribute name (without "#{}") is resolved the same way.
 */
public final class ExprUtils {

    private ExprUtils() {
    }

    public static boolean isExpression(String s) {
        return s != null && s.startsWith("#{") && s.endsWith("}");
    }

    /** The referenced object, null when the attribute or a property on the way is null or absent. */
    public static Object getModelReference(PageContext pageContext, String expr) {
        String path = expr.trim();
        if (isExpression(path)) {
            path = path.substring(2, path.length() - 1).trim();
        }
        String[] names = path.split("\\.");
        Object value = pageContext.findAttribute(names[0]);
        for (int i = 1; i < names.length && value != null; i++) {
            value = getProperty(value, names[i]);
        }
        return value;
    }

    private static Object getProperty(Object bean, String name) {
        try {
            for (PropertyDescriptor pd : Introspector.getBeanInfo(bean.getClass()).getPropertyDescriptors()) {
                if (pd.getName().equals(name) && pd.getReadMethod() != null) {
                    return pd.getReadMethod().invoke(bean);
                }
            }
            return null;
        } catch (Exception e) {
            throw new IllegalArgumentException("cannot read property " + name + " of " + bean.getClass().getName(), e);
        }
    }
}
