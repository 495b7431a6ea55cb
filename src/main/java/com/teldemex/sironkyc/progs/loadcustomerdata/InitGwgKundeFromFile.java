/*
 * Builds a GwgKunde, with a KycCust that has the same key, from one fixed-width text line by
 * cutting each attribute from fixed column ranges; columns 0 to 3 are never read. Attributes are
 * set in column order. Any exception, such as a line too short for a substring, stops parsing at
 * that column and is printed, and the partly filled customer is still returned. Blank numeric
 * columns leave the attribute unset, and unparsable numbers are printed and skipped.
 */
package com.teldemex.sironkyc.progs.loadcustomerdata;

import com.teldemex.sironkyc.core.jpa.model.GwgKunde;
import com.teldemex.sironkyc.core.jpa.model.KycCust;

import java.math.BigDecimal;
import com.teldemex.sironkyc.util.KYCConstants;

public class InitGwgKundeFromFile {

	public static GwgKunde initGwgKundeFromFileString(String client, String inputLine){
		GwgKunde customer = new GwgKunde();
		try{
			// Columns 4 to 19 (16 characters) hold the customer key. It is combined with client
			// and KYCConstants.HISTBIS.
			GwgKunde.ID id = new GwgKunde.ID(client, KYCConstants.HISTBIS, inputLine.substring(4, 20));
			customer.setId(id);
			
			// The KycCust gets the same client, HISTBIS and key as the customer, so both entities
			// share one identity.
			KycCust.ID kycCustId = new KycCust.ID(client, KYCConstants.HISTBIS, inputLine.substring(4, 20));
			KycCust kycCust = new KycCust(kycCustId);
			customer.setKycCust(kycCust);
			
			customer.setVorname(inputLine.substring(20, 52));
			customer.setNachname(inputLine.substring(52, 84));
			customer.setStrasse(inputLine.substring(84, 116));
			customer.setPlz(inputLine.substring(116, 123));
			customer.setWohnort(inputLine.substring(123, 151));
			customer.setHLand(inputLine.substring(151, 154));
			customer.setVLand(inputLine.substring(154, 157));
			customer.setKusy(inputLine.substring(157, 165));
			
			customer.setFkBetrnr(inputLine.substring(165, 177));
			customer.setBeruf(inputLine.substring(177, 209));
			customer.setBranche(inputLine.substring(209, 241));
			customer.setGebdat(inputLine.substring(241, 249));
			customer.setKdoeff(inputLine.substring(249, 257));
			customer.setFreistjn(inputLine.substring(257, 258));
			String exempionAmount = inputLine.substring(258, 269);
			
			// Eleven characters are parsed through Double, which ignores surrounding whitespace.
			// For example, " 1250.50   " gives 1250.5, stored through BigDecimal.valueOf of the
			// double.
			if(exempionAmount != null && exempionAmount.trim().length() > 0) {
				try {
					customer.setFreistbetr(BigDecimal.valueOf(Double.valueOf(exempionAmount)));
				} catch (NumberFormatException e){
					System.out.println("Can't parse the value of exempion amount" + e);
				}
			}				
			customer.setAsylbjn(inputLine.substring(269, 270));
			
			// Monthly amount: seventeen characters, parsed the same way as the exemption amount.
			String gehMo = inputLine.substring(270, 287);
			if(gehMo != null && gehMo.trim().length() > 0) {
				try {
					customer.setGehMo(BigDecimal.valueOf(Double.valueOf(gehMo)));
				} catch (NumberFormatException e){
					System.out.println("Can't parse the value of salary" + e);
				}
			}
			customer.setDatGeh(inputLine.substring(287, 295));
			customer.setNatLand(inputLine.substring(295, 298));
			
			// Seventeen characters as well, and a blank value leaves the attribute null.
			String gesVerm = inputLine.substring(298, 315);
			if(gesVerm != null && gesVerm.trim().length() > 0) {
				try {
					customer.setGesVerm(BigDecimal.valueOf(Double.valueOf(gesVerm)));
				} catch (NumberFormatException e){
					System.out.println("Can't parse the value of total wealth" + e);
				}
			}
			
			String antVerm = inputLine.substring(315, 318) ;
			if(antVerm != null && antVerm.trim().length() > 0) {
				try {
					// The writer left-aligns the value, e.g. "20 ".
					customer.setAntVerm(Integer.valueOf(antVerm.trim()));
				} catch (NumberFormatException e){
					System.out.println("Can't parse the value of prop. wealth" + e);
				}
			}
			
			customer.setBankorg(inputLine.substring(318, 328));
			customer.setKuArt(inputLine.substring(328, 329));
			
			// Columns 329 to 352 hold 24 one-character flags, one per setter, in numeric order.
			customer.setKuKze01(inputLine.substring(329, 330));
			customer.setKuKze02(inputLine.substring(330, 331));
			customer.setKuKze03(inputLine.substring(331, 332));
			customer.setKuKze04(inputLine.substring(332, 333));
			customer.setKuKze05(inputLine.substring(333, 334));
			customer.setKuKze06(inputLine.substring(334, 335));
			customer.setKuKze07(inputLine.substring(335, 336));
			customer.setKuKze08(inputLine.substring(336, 337));
			customer.setKuKze09(inputLine.substring(337, 338));
			customer.setKuKze10(inputLine.substring(338, 339));
			customer.setKuKze11(inputLine.substring(339, 340));
			customer.setKuKze12(inputLine.substring(340, 341));
			customer.setKuKze13(inputLine.substring(341, 342));
			
			customer.setKuKze14(inputLine.substring(342, 343));
			customer.setKuKze15(inputLine.substring(343, 344));
			customer.setKuKze16(inputLine.substring(344, 345));
			customer.setKuKze17(inputLine.substring(345, 346));
			customer.setKuKze18(inputLine.substring(346, 347));
			customer.setKuKze19(inputLine.substring(347, 348));
			customer.setKuKze20(inputLine.substring(348, 349));
			customer.setKuKze21(inputLine.substring(349, 350));
			customer.setKuKze22(inputLine.substring(350, 351));
			customer.setKuKze23(inputLine.substring(351, 352));
			customer.setKuKze24(inputLine.substring(352, 353));
			customer.setEmplno(inputLine.substring(353, 369));
			customer.setPassnr(inputLine.substring(369, 386));
			customer.setGebLand(inputLine.substring(386, 389));
			customer.setGebOrt(inputLine.substring(389, 421));
			customer.setDarlnehmjn(inputLine.substring(421, 422));
			customer.setEinzermjn(inputLine.substring(422, 423));
			// The last column read is 423, so a line needs at least 424 characters for every
			// attribute to be set.
			customer.setGeschlecht(inputLine.substring(423, 424));
		} catch (Exception e) {
			// the id is not set yet if the line is too short to contain the customer number
			String kundnr = customer.getId() != null ? customer.getId().getKundnr() : null;
			// The customer number is printed as null when the failure happened before the id was
			// set.
			System.out.println(String.format("Customer %s doesn't have all informations. Details: %s", kundnr, e.getMessage()));
		}

		return customer;
	}
	


}
