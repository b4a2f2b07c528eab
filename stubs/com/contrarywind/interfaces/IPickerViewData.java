// Stand-in: the option-picker library's item interface (the library is not served); the text a picker row shows.
package com.contrarywind.interfaces;

public interface IPickerViewData {
    String getPickerViewText();
}
