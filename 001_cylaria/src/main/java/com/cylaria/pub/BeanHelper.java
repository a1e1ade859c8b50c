/*
 * Reads and writes bean properties through java.beans introspection. descriptors gets the
 * descriptor array for a class, descriptor picks one by exact name, and getProperty and
 * setProperty invoke its read or write method. getPropertiesAry is an instance method reached
 * through the singleton; the rest are static. Introspection and reflective-call failures are
 * rethrown as the unchecked DZFWarpException.
 */
package com.cylaria.pub;

import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes the properties of a bean through its getters and setters.
 */
public class BeanHelper {
	/**
	 * Created eagerly with the class. It holds no state, so one instance serves all callers.
	 */
	private static BeanHelper bh = new BeanHelper();

	private BeanHelper() {
	}

	public static BeanHelper getInstance() {
		return bh;
	}

	/** The names of the bean's properties that have both a getter and a setter. */
	public String[] getPropertiesAry(Object bean) {
		List<String> names = new ArrayList<String>();
		for (PropertyDescriptor pd : descriptors(bean.getClass())) {
			// Read-only properties are skipped. An example is class, which comes from getClass and
			// has no setter, so it never appears in the result.
			if (pd.getReadMethod() != null && pd.getWriteMethod() != null) {
				names.add(pd.getName());
			}
		}
		return names.toArray(new String[0]);
	}

	public static Object getProperty(Object bean, String name) {
		try {
			// The name must match an introspected property name exactly, unlike
			// SuperVO.getFieldValue, which ignores case. Introspection turns getPk_corp into
			// pk_corp and getTs into ts.
			return descriptor(bean.getClass(), name).getReadMethod().invoke(bean);
		} catch (ReflectiveOperationException e) {
			throw new DZFWarpException(name, e);
		}
	}

	public static void setProperty(Object bean, String name, Object value) {
		try {
			descriptor(bean.getClass(), name).getWriteMethod().invoke(bean, value);
		} catch (ReflectiveOperationException e) {
			throw new DZFWarpException(name, e);
		}
	}

	private static PropertyDescriptor descriptor(Class<?> c, String name) {
		for (PropertyDescriptor pd : descriptors(c)) {
			if (pd.getName().equals(name)) {
				return pd;
			}
		}
		// Reached when no descriptor has exactly this name. For example, PK_CORP on a bean whose
		// getter is getPk_corp ends here.
		throw new DZFWarpException(c.getName() + " has no property " + name);
	}

	private static PropertyDescriptor[] descriptors(Class<?> c) {
		try {
			return Introspector.getBeanInfo(c).getPropertyDescriptors();
		} catch (IntrospectionException e) {
			throw new DZFWarpException(c.getName(), e);
		}
	}
}
