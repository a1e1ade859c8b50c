/*
 * Builds one fastjson ParserConfig in which DZFDate, DZFDateTime and DZFBoolean values are all
 * read by the same text-based deserializer. getParserConfig() hands that config out for parsing.
 */
package com.cylaria.pub.util;

import com.alibaba.fastjson.parser.DefaultJSONParser;
import com.alibaba.fastjson.parser.JSONToken;
import com.alibaba.fastjson.parser.ParserConfig;
import com.alibaba.fastjson.parser.deserializer.ObjectDeserializer;
import com.cylaria.pub.lang.DZFBoolean;
import com.cylaria.pub.lang.DZFDate;
import com.cylaria.pub.lang.DZFDateTime;

import java.lang.reflect.Type;

/**
 * How the pages' JSON becomes VOs: DZFDate, DZFDateTime and DZFBoolean are read from their text (an
 * empty text is null).
 */
public class JSONConvtoJAVA {

	private static final ParserConfig CONFIG = new ParserConfig();
	static {
		CONFIG.putDeserializer(DZFDate.class, new TextDeserializer());
		CONFIG.putDeserializer(DZFDateTime.class, new TextDeserializer());
		CONFIG.putDeserializer(DZFBoolean.class, new TextDeserializer());
	}

	public static ParserConfig getParserConfig() {
		return CONFIG;
	}

	private static class TextDeserializer implements ObjectDeserializer {
		@SuppressWarnings("unchecked")
		public <T> T deserialze(DefaultJSONParser parser, Type type, Object fieldName) {
			// Any JSON value is read and turned to text, so a JSON true or a number also reaches
			// the type checks as its text.
			Object value = parser.parse();
			String text = value == null ? null : value.toString().trim();
			if (text == null || text.length() == 0) {
				return null;
			} else if (type == DZFDate.class) {
				return (T) new DZFDate(text);
			} else if (type == DZFDateTime.class) {
				return (T) new DZFDateTime(text);
			}
			// Every type other than the two date types falls through to here, giving TRUE only for
			// Y or true.
			return (T) DZFBoolean.valueOf(text);
		}

		public int getFastMatchToken() {
			return JSONToken.LITERAL_STRING;
		}
	}
}
