// Stands in for the Bukkit server API.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
	private final File file;
	private final Map<String, Object> values = new LinkedHashMap<>();
	private final Map<String, Object> defaults = new LinkedHashMap<>();
	private boolean copyDefaults;

	public FileConfiguration(File file){
		this.file = file;
		if(file.exists()){
			try{
				values.putAll(new Yaml().<Map<String, Object>>load(new String(Files.readAllBytes(file.toPath()), "UTF-8")));
			}catch(IOException e){
				throw new RuntimeException(e);
			}
		}
	}

	public FileConfiguration options(){
		return this;
	}

	public void copyDefaults(boolean copyDefaults){
		this.copyDefaults = copyDefaults;
	}

	public void addDefault(String path, Object value){
		defaults.put(path, value);
	}

	/**
	 * Paths are flat keys here, whereas Bukkit splits them on dots into nested sections.
	 */
	public void set(String path, Object value){
		values.put(path, value);
	}

	public Object get(String path){
		return values.containsKey(path) ? values.get(path) : defaults.get(path);
	}

	public boolean getBoolean(String path, boolean def){
		return get(path) instanceof Boolean ? (Boolean) get(path) : def;
	}

	public List<String> getStringList(String path){
		List<String> list = new ArrayList<>();
		if(get(path) instanceof List){
			for(Object item : (List<?>) get(path)){
				list.add(String.valueOf(item));
			}
		}
		return list;
	}

	/**
	 * Bukkit's save takes a File and throws IOException, whereas this one writes its own file.
	 */
	public void save(){
		if(copyDefaults){
			defaults.forEach(values::putIfAbsent);
		}
		DumperOptions options = new DumperOptions();
		options.setSplitLines(false);
		file.getParentFile().mkdirs();
		try{
			Files.write(file.toPath(), new Yaml(options).dump(values).getBytes("UTF-8"));
		}catch(IOException e){
			throw new RuntimeException(e);
		}
	}
}
