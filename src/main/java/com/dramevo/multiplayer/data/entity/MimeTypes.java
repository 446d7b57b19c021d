package com.dramevo.multiplayer.data.entity;

import android.net.Uri;
import android.webkit.MimeTypeMap;

import com.dramevo.multiplayer.util.FileUtils;

import java.util.HashMap;
import java.util.Map;

public class MimeTypes {
	private Map<String, String> mMimeTypes;

	public MimeTypes() {
		mMimeTypes = new HashMap<String, String>();
	}

	public String getMimeType(Uri uri) {
		String path = FileUtils.uriToFile(uri).getName();
		return getMimeType(path);
	}

	public String getMimeType(String path) {
		String extension = FileUtils.getExtension(path);

		if (extension.length() > 0) {
			// substring(1) drops the first character, so the extension from FileUtils.getExtension
			// includes its dot; for example, ".png" queries "png".
			String mimeTypeMap = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.substring(1));
			if (mimeTypeMap != null)
				return mimeTypeMap;
		}

		// The local lookup uses the lowercased extension, dot included. So keys added through put
		// must be in that same form to be found.
		extension = extension.toLowerCase();

		String mime = mMimeTypes.get(extension);
		if (mime == null) {
			mime = "*/*";
		}

		return mime;
	}

	public void put(String extension, String mimeType) {
		// Only the value is lowercased; the key is stored exactly as given.
		mimeType = mimeType.toLowerCase();
		mMimeTypes.put(extension, mimeType);
	}
}
