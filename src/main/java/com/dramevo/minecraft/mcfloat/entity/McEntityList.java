/*
 * Loads entity and item catalogues from raw JSON resources with Gson and keeps them in static
 * caches. setContext must be called before any load, because readJsonFile opens resources through
 * the stored Context. On its first call, getItemList fills itemMap from seven resources, keyed by
 * resource id, and then builds the icon lookup from those lists. Callers get a fresh list of
 * cloned items rather than the cached list. getAnimalList parses its resource once and returns the
 * same list object on every later call.
 */
package com.dramevo.minecraft.mcfloat.entity;

import android.content.Context;

import com.nehtener.minemultiplayer.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class McEntityList
{
	private static ArrayList<PackItem> cloneItemList(ArrayList<PackItem> srcList)
	{
		ArrayList<PackItem> newlist = new ArrayList<>(srcList.size());
		for (PackItem packItem : srcList)
		{
			newlist.add(packItem.clone());
		}
		return newlist;
	}

	public static List<Animal> getAnimalList() throws IOException
	{
		if (animalList != null)
		{
			return animalList;
		}
		else
		{
			String json = readJsonFile(R.raw.float_animals);
			Type listType = new TypeToken<List<Animal>>() { }.getType();
			animalList = new Gson().fromJson(json, listType);
			return animalList;
		}
	}

	/**
	 * The id must be formatted as "typeId-subId", e.g. "5-2". The result is null for unknown keys,
	 * and for every key until getItemList has run once.
	 */
	public static String getIcon(String id)
	{
		return iconMap.get(id);
	}

	/**
	 * typeid is a raw resource id such as R.raw.float_items_tools, not an entity type; an id that
	 * was not loaded returns null.
	 */
	public static ArrayList<PackItem> getItemList(int typeid) throws IOException
	{
		// item lists are loaded lazily on first access
		if (itemMap.keySet().size() == 0)
		{
			loadItemList(R.raw.float_items_blocks);
			loadItemList(R.raw.float_items_ores);
			loadItemList(R.raw.float_items_tools);
			loadItemList(R.raw.float_items_food);
			loadItemList(R.raw.float_items_plants);
			loadItemList(R.raw.float_items_dyes);
			loadItemList(R.raw.float_items_others);
			loadIcon();
		}
		return itemMap.containsKey(typeid) ? cloneItemList(itemMap.get(typeid)) : null;
	}

	private static void loadIcon()
	{
		for (ArrayList<PackItem> packItems : itemMap.values())
		{
			for (PackItem packItem : packItems)
			{
				// key "typeId-subId", value "icon#name"
				String key = String.format("%d-%d", packItem.getTypeId(), packItem.getSubId());
				String value = packItem.getIcon() + "#" + packItem.getName();
				// Items with the same key overwrite earlier ones, so HashMap iteration order
				// decides which icon and name are kept.
				iconMap.put(key, value);
			}
		}
	}

	private static void loadItemList(int jsonid)
	{
		String json = readJsonFile(jsonid);
		Type listType = new TypeToken<List<PackItem>>() {}.getType();
		ArrayList<PackItem> list = new Gson().fromJson(json, listType);
		itemMap.put(jsonid, list);
	}

	/**
	 * On an IOException the trace is printed and whatever was read so far is returned, possibly an
	 * empty string.
	 */
	public static String readJsonFile(int id)
	{
		Writer writer = new StringWriter();
		char[] buffer = new char[1024];
		try {
			Reader reader = new BufferedReader(new InputStreamReader(mContent.getResources().openRawResource(id), "UTF-8"));
			int n;
			while ((n = reader.read(buffer)) != -1)
			{
				writer.write(buffer, 0, n);
			}

		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		return  writer.toString();
	}

	public static void setContext(Context context)
	{
		mContent = context;
	}

	private static HashMap<Integer, ArrayList<PackItem>> itemMap = new HashMap<>();
	private static HashMap<String, String> iconMap = new HashMap<>();
	private static List<Animal> animalList;
	private static Context mContent;
}
