/*
 * Generates sample payroll files for one fixed year. It loops over every target environment, every
 * one of the 12 months and every sample size. For each combination it builds a KX and a KA path
 * under /tmp/KX and asks GenerateurModele to write them. It then logs the line count each call
 * returns. A single catch surrounds the loops, so the first exception stops the whole run.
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


	public enum Cibles {
		/**
		 * Each constant pairs the target name used in output file names with the INSEE-name file
		 * given to the generator.
		 */
		DEV("DEVICT01", "noms_insee_devict01.txt"), BETA("BTAGRH01", "noms_insee_btagrh01.txt"), PROD("PRDGRH01", "noms_insee_prdgrh01.txt");

		private String nomFichierInsee = "";
		private String nomCible = "";

		Cibles(String cible, String fichierInsee) {
			this.nomFichierInsee = fichierInsee;
			this.nomCible = cible;
		}

		public String getFichierInsee() {
			return nomFichierInsee;
		}

		public String getCible() {
			return nomCible;
		}
	}

	public static void main(String[] args) {
		
		String anneePaie="2021";

		// The next line overrides this value, so files always go to /tmp/KX.
		String CheminCible = FileUtils.getTempDirectoryPath();
		CheminCible="/tmp/KX";

		String nomMangueBTAGRH01 = "noms_insee_btagrh01.txt";
		String nomMangueDEVICT01 = "noms_insee_devict01.txt";
		String nomManguePRDGRH01 = "noms_insee_prdgrh01.txt";

        // Each size yields its own file pair per target and month: 3 targets × 12 months × 6 sizes
        // gives 216 KX and 216 KA files.
        int[] echantillons = { 50, 100, 500, 1000, 2000, 13564};

		try {
            for (  Cibles cible : Cibles.values() ) {
				for ( int mois=0;mois<12;mois++) {

					// The loop runs mois from 0 to 11, so adding 1 gives zero-padded months 01 to
					// 12.
					String moisPaie = String.format("%02d" , mois+1);
					SimpleDateFormat fmt = new SimpleDateFormat("dd-MM-yyyy");
					Date date = fmt.parse("01-" + moisPaie + "-" + anneePaie);
					GregorianCalendar cal = new GregorianCalendar();
					cal.setTime(date);
					// This joins the year, the month and that month's last day. For February 2021
					// the calendar gives 28, producing 20210228. The last day is at least 28, so
					// the day part is always two digits.
					String dateRemise = anneePaie+ moisPaie + cal.getActualMaximum(Calendar.DAY_OF_MONTH);


					for ( int i=0;i<echantillons.length;i++) {

						// Example name: /tmp/KX/PAYKX202102_BTAGRH01_500.txt.
						File fichierCibleKX = new File(CheminCible + System.getProperty("file.separator") + "PAYKX" + anneePaie + moisPaie + "_" + cible.getCible() + "_" + echantillons[i] + ".txt");
						File fichierCibleKA = new File(CheminCible + System.getProperty("file.separator") + "PAYKA" + anneePaie+moisPaie + "_" + cible.getCible() + "_" + echantillons[i] + ".txt");

						LOGGER.info("fichier cible KX :" + fichierCibleKX.getCanonicalPath());
						int kx05 = new GenerateurModele().genereKX(fichierCibleKX, cible.getFichierInsee(), anneePaie, moisPaie , dateRemise, echantillons[i]);
						LOGGER.info("résultat : " + kx05 + " ligne(s) KX05 traitées");

						LOGGER.info("fichier cible KA :" + fichierCibleKA.getCanonicalPath());
						int ka05 = new GenerateurModele().genereKA(fichierCibleKA, cible.getFichierInsee(), anneePaie, moisPaie, dateRemise, echantillons[i]);
						LOGGER.info("résultat : " + ka05 + " ligne(s) KA05 traitées");

					}


				}

			}

		} catch (Exception e) {
			// One failure abandons all remaining files. It is logged twice: once as the message
			// alone and once with the stack trace.
			LOGGER.error("erreur:" + e.getMessage());
			LOGGER.error(e.getMessage(), e);
		}


	}
	

}
