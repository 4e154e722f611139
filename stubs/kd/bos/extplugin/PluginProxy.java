// Plain stand-in for the business platform's extension proxy: extensions are found with ServiceLoader.
package kd.bos.extplugin;

import java.util.ArrayList;
import java.util.List;
import java.util.ServiceLoader;
import java.util.function.Function;

public class PluginProxy<T> {
	private final List<T> plugins = new ArrayList<>();

	public static <T> PluginProxy<T> create(Class<T> type) {
		PluginProxy<T> proxy = new PluginProxy<>();
		ServiceLoader.load(type).forEach(proxy.plugins::add);
		return proxy;
	}

	/** Calls every extension and returns their answers; empty when there is none. */
	public <R> List<R> callReplaceIfPresent(Function<T, R> call) {
		List<R> results = new ArrayList<>();
		plugins.forEach(plugin -> results.add(call.apply(plugin)));
		return results;
	}
}
