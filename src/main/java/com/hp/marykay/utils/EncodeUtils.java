/*
 * Turns a string of digits into a scrambled lowercase string and back: encode reverses the digits,
 * maps each digit d to the letter 'a'+2d and inserts three random characters, and decode removes
 * those three from the matching positions before undoing the mapping and the reversal.
 */
package com.hp.marykay.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 加密解密算法.
 * 
 */
public class EncodeUtils {

	/**
	 * 加密
	 * 0-9。字母a-z
	 * 
	 * @param unencodeString
	 * @return
	 */
	public static String encode(String unencodeString) {
		if(StringUtils.isBlank(unencodeString)){
			return null;
		}
		String result = null;
		int size = unencodeString.length();
		int [] ins = new int[unencodeString.length()];
		char [] chars = unencodeString.toCharArray();
		for (int i = 0; i < size; i++) {
			// Each char becomes its offset from '0'; only '0' to '9' give the letters 'a' to 's'
			// after the mapping below.
			ins[i] =(int) (chars[i] - '0');
		}
		
		for (int j = 0; j < size/2; j++) {
			int t = ins[j];
			ins[j] = ins[size -j-1];
			ins[size -j-1] = t;
		}
		
		List<Character> characters = new ArrayList<>();
		for (int i = 0; i < size; i++) {
			characters.add((char) ('a'+ins[i]*2));
		}
		
		
		// For "12": reversed letters "ec", and the three insertions give e r2 r1 r3 c; decode
		// removes indices 1, size-2 and size/2 in that order, leaving "ec", which maps to "21" and
		// reverses to "12".
		characters.add(characters.size()/2, random() );
		characters.add(1, random());
		characters.add(characters.size()-1, random());
		
		char [] t = new char[characters.size()];
		
		for (int i = 0; i < characters.size(); i++) {
			t[i]=characters.get(i);
		}
		String s = String.valueOf(t);
		
		result = s;
		return result;
	}

	/**
	 * 解密
	 * 
	 * @param encodeString
	 * @return
	 */
	public static String decode(String encodeString) {
		if(StringUtils.isBlank(encodeString)){
			return null;
		}
		
		String base640 = encodeString;
		
		char [] chars = base640.toCharArray();
		int size = chars.length;
		List<Character> characters = new ArrayList<>();
		for (int i = 0; i < size; i++) {
			characters.add(chars[i]);
		}
		
		characters.remove(1);
		characters.remove(characters.size()-2);
		characters.remove(characters.size()/2);
		
		size = characters.size();
		
		char [] result = new char[size];
		for (int i = 0; i < characters.size(); i++) {
			result[i] = (char) (((characters.get(i)-'a')/2) + '0');
		}
		for (int j = 0; j < size/2; j++) {
			char t = result[j];
			result[j] = result[size-j-1];
			result[size-j-1] = t;
		}
		
		return String.valueOf(result);
	}
	
	/**
	 * Returns a random digit or lowercase letter, each kind with probability one half.
	 */
	public static Character random (){
		int t = (int)(Math.random()*2) ;
		if(t==0){
			t = (int)(Math.random()*10);
			char tempChar = (char) ('0'+t);
			return tempChar;
		}
		t = (int)(Math.random()*26);
		return (char) ('a'+t);
	}

}
