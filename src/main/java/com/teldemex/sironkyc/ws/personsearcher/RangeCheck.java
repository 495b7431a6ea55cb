package com.teldemex.sironkyc.ws.personsearcher;

/*
 * 
 * holds a generic operation
 * like comparing
 * 
 */
public class RangeCheck {
  /**
   * return - are 'number'  between 'lower' and 'upper' ?
   * 
   * @param number
   *          the 'number'
   * @param lower
   *          lower bound
   * @param upper
   *          upper bound
   * @return true, if ' lower <= number <= upper' holds. Else false.
   */
  public static boolean isBetween(int number, int lower, int upper){
    // Both bounds are inclusive; if lower exceeds upper, no number passes.
    return  (lower <= number && number <= upper);
  }

}
