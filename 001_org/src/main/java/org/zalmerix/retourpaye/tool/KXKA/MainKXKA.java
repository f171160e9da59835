/*
 * Batch entry point that calls GenerateurModele to produce one KX and one KA test file for every
 * pay year, target, month and sample size, all written under /tmp/KX. Each target's names file
 * feeds the generator, and each sample size becomes its line limit. The first exception stops the
 * whole run and is logged.
 */
package org.zalmerix.retourpaye.tool.KXKA;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import org.apache.commons.io.FileUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MainKXKA {
	
	private static final Logger LOGGER = LoggerFactory.getLogger(MainKXKA.class);

	/**
	 * Each constant pairs a target code, used in output file names, with the names file the
	 * generator reads; the constructor takes them in that order.
	 */
	public enum Cibles {
		DEV("DEVICT01", "noms_insee_devict01.txt"),
		BETA("BTAGRH01", "noms_insee_btagrh01.txt"),
		PROD("PRDGRH01", "noms_insee_prdgrh01.txt");
		
		private String nomFichierInsee = "";
		private String nomCible = "";
		Cibles(String cible, String fichierInsee) {
			this.nomFichierInsee = fichierInsee;
			this.nomCible = cible;
		}
		public String getFichierInsee() { return nomFichierInsee; }
		public String getCible() { return nomCible; }
		
	}
	
	public static void main(String[] args) {
		String[] anneesPaie = new String[]{ "2028", "2029"};
		String CheminCible = FileUtils.getTempDirectoryPath();
		CheminCible = "/tmp/KX";
		String nomMangueBTAGRH01 = "noms_insee_btagrh01.txt";
		String nomMangueDEVICT01 = "noms_insee_devict01.txt";
		String nomManguePRDGRH01 = "noms_insee_prdgrh01.txt";
		// Each value is passed as limite, capping how many model lines may start a group, and also
		// appears in the file name.
		int[] echantillons = new int[] {50, 100, 500, 1000, 2000, 13564};

		try {
			for (String anneePaie: anneesPaie) {
				for (Cibles cible: Cibles.values()) {
					for (int mois=0;mois<12;mois++) {	
						String moisPaie = String.format("%02d", (mois+1));
						SimpleDateFormat fmt = new SimpleDateFormat("dd-MM-yyyy");
						Date d2 = fmt.parse("01-" + moisPaie + "-" + anneePaie);
						GregorianCalendar c = new GregorianCalendar();
						c.setTime(d2);
						// yyyyMM followed by the month's last day; month 02 of 2028, a leap year,
						// gives 20280229.
						String dateRemise = anneePaie + moisPaie + c.getActualMaximum(Calendar.DAY_OF_MONTH);
						
						for (int i = 0; i < echantillons.length; i++) {
							// Names look like PAYKX202801_DEVICT01_50.txt; the generator deletes
							// and rewrites each one on every run.
							File fichierCibleKX= new File(CheminCible + System.getProperty("file.separator") + "PAYKX" + anneePaie + moisPaie + "_" + cible.getCible() + "_" + echantillons[i] + ".txt");
							File fichierCibleKA= new File(CheminCible + System.getProperty("file.separator") + "PAYKA" + anneePaie + moisPaie + "_" + cible.getCible() + "_" + echantillons[i] + ".txt");
							LOGGER.info("fichier cible KX :" + fichierCibleKX.getCanonicalPath());
							int kx05 = new GenerateurModele().genereKX(fichierCibleKX, cible.getFichierInsee(), anneePaie, moisPaie, dateRemise, echantillons[i]);
							LOGGER.info("résultat : " + kx05 + " ligne(s) KX05 traitées");
							LOGGER.info("fichier cible KA :" + fichierCibleKA.getCanonicalPath());
							int ka05 = new GenerateurModele().genereKA(fichierCibleKA, cible.getFichierInsee(), anneePaie, moisPaie, dateRemise, echantillons[i]);
							LOGGER.info("résultat : " + ka05 + " ligne(s) KA05 traitées");
						}
					}
				}
			}
		} catch (Exception e) {
			LOGGER.error("erreur:" + e.getMessage());
			LOGGER.error(e.getMessage(), e);
		}
	}

}
