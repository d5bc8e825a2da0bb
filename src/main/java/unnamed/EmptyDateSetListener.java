/*
 * Date-set callback that ignores the chosen date; nothing is read or stored.
 */
package unnamed;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

public final class EmptyDateSetListener implements DatePickerDialog.OnDateSetListener {

   @Override
   public final void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth)
   {
   }
 }
