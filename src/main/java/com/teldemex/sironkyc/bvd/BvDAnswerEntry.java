package com.teldemex.sironkyc.bvd;

/**
 * One field of a BvD answer. isBo and boIndex group the fields belonging to one beneficial owner;
 * getBeneficOwner merges entries that share an index.
 */
public class BvDAnswerEntry
{
   /**
    * Strings start empty rather than null, so getters return non-null unless a setter passes null.
    * resultType starts as null.
    */
   private String answer = "";
   private String bvdIntName = "";
   private boolean isBo = false;
   private int boIndex = 0;
   private String resultType;

   /**
    * Gibt ResultType zurück
    */
   public String getResultType()
   {
      return resultType;
   }

   /**
    * Setzt ResultType
    */
   public void setResultType(String resultType)
   {
      this.resultType = resultType;
   }

   /**
    * @return answer
    */
   public String getAnswer()
   {
      return answer;
   }

   /**
    * Setzt answer
    *
    * @param answer Neuer Wert von answer.
    */
   public void setAnswer(String answer)
   {
      this.answer = answer;
   }

   /**
    * Gibt BvdIntName zurück
    */
   public String getBvdIntName()
   {
      return bvdIntName;
   }

   /**
    * Setzt BvdIntName
    */
   public void setBvdIntName(String bvdIntName)
   {
      this.bvdIntName = bvdIntName;
   }

   /**
    * @return true if entrie is a Boentrie
    */
   public boolean isBo()
   {
      return isBo;
   }

   /**
    * If BO is true then entrie is a BOentrie
    */
   public void setBo(boolean isBo)
   {
      this.isBo = isBo;
   }

   /**
    * Returns Index
    */
   public int getBoIndex()
   {
      return boIndex;
   }

   /**
    * Sets Index.
    */
   public void setBoIndex(int boIndex)
   {
      this.boIndex = boIndex;
   }

   /**
    * Example: index 2, name BENEFICIALOWNERS.BO_CITY and answer Berlin give
    * "[2]-BENEFICIALOWNERS.BO_CITY:Berlin".
    */
   @Override
   public String toString()
   {
      return String.format("[%d]-%s:%s", boIndex, bvdIntName, answer);
   }

   /**
    * True only for BO_NAME and BO_LASTNAME. BO_FIRSTNAME does not count.
    */
   public boolean isNameOrLastName()
   {
      return (BvDUtils.BO_LAST_NAME.equals(bvdIntName) 
            || BvDUtils.BO_NAME.equals(bvdIntName));
   }

}
