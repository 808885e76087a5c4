/*
 * Holds two boolean flags in memory and copies them to and from the private myPrefs
 * SharedPreferences. getInstance returns one shared instance.
 */
package com.ralvatra.supercarphotoframe;

import android.content.Context;
import android.content.SharedPreferences;

public class Prefs {

final String PREF_NAME="myPrefs";
final String HAVEDONE1="havedone1";
final String HAVEDONE="havedone";
public boolean havedone1=false;
public boolean havedone=false;

static Prefs _instance=new Prefs();
public static Prefs getInstance(){
return _instance;
	 }
public Prefs(){}
public void loadPrefs(Context ctx){
	SharedPreferences p=ctx.getSharedPreferences(PREF_NAME,Context.MODE_PRIVATE);
	// The current field values act as defaults, so missing keys leave them unchanged.
	havedone1=p.getBoolean(HAVEDONE1, havedone1);
	havedone=p.getBoolean(HAVEDONE,havedone);
	
}
public boolean savePrefs(Context ctx){
	editor=ctx.getSharedPreferences(PREF_NAME,Context.MODE_PRIVATE).edit();
	editor.putBoolean(HAVEDONE, havedone);
	editor.putBoolean(HAVEDONE1, havedone1);
	
	// commit writes synchronously and returns whether the write succeeded.
	return editor.commit();
}
SharedPreferences.Editor editor;
}
