package com.cylaria.pub;

import java.io.Serializable;
import java.lang.reflect.Field;

/**
 * Base of the value objects: one table row, keyed by the field getPKFieldName() names; a head may
 * carry its body rows as children, which point back to it through getParentPKFieldName().
 */
public abstract class SuperVO implements Serializable {
	private static final long serialVersionUID = 1L;

	private SuperVO[] children;

	public abstract String getParentPKFieldName();

	public abstract String getPKFieldName();

	public abstract String getTableName();

	public SuperVO[] getChildren() {
		return children;
	}

	public void setChildren(SuperVO[] children) {
		this.children = children;
	}

	public String getPrimaryKey() {
		Object pk = getFieldValue(getPKFieldName());
		return pk == null ? null : pk.toString();
	}

	public void setPrimaryKey(String key) {
		setFieldValue(getPKFieldName(), key);
	}

	public Object getFieldValue(String name) {
		try {
			return findField(getClass(), name).get(this);
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
	}

	public void setFieldValue(String name, Object value) {
		try {
			findField(getClass(), name).set(this, value);
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
	}

	private static Field findField(Class<?> c, String name) {
		for (; c != null; c = c.getSuperclass()) {
			for (Field f : c.getDeclaredFields()) {
				if (f.getName().equalsIgnoreCase(name)) {
					f.setAccessible(true);
					return f;
				}
			}
		}
		throw new IllegalArgumentException(name);
	}
}
