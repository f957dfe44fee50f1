package unnamed;

import java.time.LocalDate;

/** Dates as the app and the stand-in write them. */
final class Days {
   static String day(int offset) {
      return LocalDate.now().plusDays(offset).toString();
   }

   static String today() {
      return day(0);
   }
}
