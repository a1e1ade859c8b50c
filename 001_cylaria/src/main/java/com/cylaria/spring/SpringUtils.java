/*
 * Keeps the Spring context in a static field when Spring sets up this component, so that static
 * getBean can fetch beans by name.
 */
package com.cylaria.spring;

import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.stereotype.Component;

/**
 * Holds the program's Spring context for code that Spring does not create.
 */
@Component
public class SpringUtils implements ApplicationContextAware {

	private static ApplicationContext context;

	@Override
	public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
		context = applicationContext;
	}

	public static Object getBean(String name) {
		// Until Spring has called the setter, context is null and this throws
		// NullPointerException.
		return context.getBean(name);
	}
}
