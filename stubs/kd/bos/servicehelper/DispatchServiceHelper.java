// Plain stand-in for the business platform's service dispatch: calls the method on the stand-in class
// <cloudId>.<appId>.<serviceName>.
package kd.bos.servicehelper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class DispatchServiceHelper {
	public static Object invokeBizService(String cloudId, String appId, String serviceName, String methodName,
			Object... paras) {
		try {
			Class<?> service = Class.forName(cloudId + "." + appId + "." + serviceName);
			for (Method method : service.getMethods()) {
				if (method.getName().equals(methodName) && method.getParameterCount() == paras.length) {
					return method.invoke(service.getDeclaredConstructor().newInstance(), paras);
				}
			}
			throw new NoSuchMethodException(serviceName + "." + methodName);
		} catch (InvocationTargetException e) {
			throw e.getCause() instanceof RuntimeException ? (RuntimeException) e.getCause()
					: new IllegalStateException(e.getCause());
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}
}
