package com.hp.marykay.cus.service.calendar;

import java.util.HashMap;

/** Further event columns (CalendarContract.Events names) a calendar call matches or writes. */
public class CHashMap extends HashMap<String, Object> {
}
