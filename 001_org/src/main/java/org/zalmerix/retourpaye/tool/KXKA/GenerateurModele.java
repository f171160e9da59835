/*
 * Builds test payroll files in a fixed-column format by rewriting a model file record by record.
 * genereKX and genereKA run the same steps over different model files and bean classes. Each 05
 * record gets a new identity, taken from a names file or from random word lists, and a key
 * computed by calculeClefinsee. The 10 and 20 records that follow it get the same number and key.
 * Lines are appended one at a time to the target file, which is deleted first, and genereKA also
 * strips accents through flattenToAscii.
 */
package org.zalmerix.retourpaye.tool.KXKA;

import com.ancientprogramming.fixedformat4j.exception.FixedFormatException;
import com.ancientprogramming.fixedformat4j.format.FixedFormatManager;
import com.ancientprogramming.fixedformat4j.format.impl.FixedFormatManagerImpl;

import java.io.File;
import java.io.IOException;
import java.math.BigInteger;
import java.text.Normalizer;
import java.util.List;
import java.util.Random;

import org.apache.commons.io.FileUtils;
import org.apache.commons.lang3.RandomStringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GenerateurModele { 
	
	private static final Logger LOGGER = LoggerFactory.getLogger(GenerateurModele.class);
	/**
	 * One instance is shared by both generators and every GenerateurModele object; it maps
	 * fixed-width lines to and from the annotated bean classes.
	 */
	private static FixedFormatManager manager = new FixedFormatManagerImpl();

	/**
	 * Returns the number of 05 records written. Only 05 records and the 10/20 lines right after
	 * them reach the output; lines with any other code are read and skipped. limite 0, a negative
	 * limite, or one at least the model size processes the whole model. With limite 50 on a
	 * 200-line model, new groups can only start below index 50, but a group starting at 49 may
	 * still copy 10/20 lines past it.
	 */
	public int genereKX(File fichierCible, String nomsMangueTXT, String anneePaie, String moisPaie, String dateRemise, int limite) throws FixedFormatException, IOException {

		int compteurKX05=0;
		int compteurMangue=0;
		String nom="", prenom="", numeroInsee="";
		
		Random random = new Random();
		// Every write below appends, so an existing file would otherwise keep its old content
		// ahead of the new records.
		if (fichierCible.exists()) {
			fichierCible.delete();
		}
		
		List<String> lines = FileUtils.readLines(new File("Sources/org/zalmerix/retourpaye/tool/KXKA/PAYKXMODELE.txt"));
		List<String> noms = FileUtils.readLines(new File("Sources/org/zalmerix/retourpaye/tool/KXKA/noms.txt"));
		List<String> prenomsH = FileUtils.readLines(new File("Sources/org/zalmerix/retourpaye/tool/KXKA/prenomsH.txt"));
		List<String> prenomsF = FileUtils.readLines(new File("Sources/org/zalmerix/retourpaye/tool/KXKA/prenomsF.txt"));
		List<String> voies = FileUtils.readLines(new File("Sources/org/zalmerix/retourpaye/tool/KXKA/voies.txt"));
		List<String> villes = FileUtils.readLines(new File("Sources/org/zalmerix/retourpaye/tool/KXKA/villes.txt"));
		List<String> codesPostaux = FileUtils.readLines(new File("Sources/org/zalmerix/retourpaye/tool/KXKA/codesPostaux.txt"));
		// Lines are read as name:first name:number and used in order, one per 05 record, before
		// falling back to random values.
		List<String> nomsMangue = FileUtils.readLines(new File("Sources/org/zalmerix/retourpaye/tool/KXKA/" + nomsMangueTXT));
		
		int limiteMax = lines.size();
		if (limite > 0 && limite < limiteMax) {
			limiteMax = limite;
		}
		for (int i=0;i<limiteMax;i++) {

			// Only the record code is read here, to choose whether to parse the line again as a
			// full 05 bean.
			KXEnteteBean record = manager.load(KXEnteteBean.class, lines.get(i));
			
			if ("05".equals(record.getCode())) {
				compteurKX05++;
				KX05Bean kx05 = manager.load(KX05Bean.class, lines.get(i));				
				kx05.setAnneePaie(anneePaie);
				kx05.setMoisPaie(moisPaie);
				kx05.setDateRemise(dateRemise);
				
				boolean nomMangueOk = false;
				// A line with fewer than three colon-separated fields does not advance
				// compteurMangue, so from then on that line is retried and every remaining 05
				// record takes random values.
				if (compteurMangue < nomsMangue.size()) {
					String[] nomMangue = nomsMangue.get(compteurMangue).split(":");
					if (nomMangue.length>2) {
						nom = nomMangue[0];
						prenom = nomMangue[1];
						numeroInsee = nomMangue[2];
						compteurMangue++;
						nomMangueOk = true;
					}
				}
				if (!nomMangueOk) {
					nom = noms.get(random.nextInt(noms.size()));
					prenom = prenomsH.get(random.nextInt(prenomsH.size()));
					// A template number starting with 2 switches to the female first-name list;
					// any other first character keeps the male pick.
					if (kx05.getNumeroInsee().startsWith("2")) {
						prenom = prenomsF.get(random.nextInt(prenomsF.size()));
					}
					// Keeps the template's first character and its characters 3 and 4, inserts two
					// random digits from 40 to 98 and appends eight random digits, giving the 13
					// characters calculeClefinsee reads; template 1850575… with draws 63 and
					// 12345678 gives 1630512345678.
					numeroInsee = new StringBuffer().append(kx05.getNumeroInsee().charAt(0)).append(40 + random.nextInt(59)).append(kx05.getNumeroInsee().substring(3, 5)).append(RandomStringUtils.randomNumeric(8)).toString();
				}
				kx05.setNom(nom.toUpperCase());
				kx05.setPrenom(prenom.toUpperCase());
				kx05.setComplementAdresse("");
				kx05.setNumeroInsee(numeroInsee);
				// The key is recomputed from the chosen number, names-file numbers included, so
				// the template's key is never kept.
				kx05.setCleInsee(calculeClefinsee(numeroInsee).toString());
				String voie = voies.get(random.nextInt(voies.size()));
				kx05.setNomVoie(voie.toUpperCase());
				kx05.setCommuneBureau("");
				String codePostal = codesPostaux.get(random.nextInt(codesPostaux.size()));
				kx05.setCodePostal(codePostal);
				String ville = villes.get(random.nextInt(villes.size()));
				kx05.setCommune(ville.toUpperCase());				
				
				String domicililation = RandomStringUtils.randomNumeric(24);
				kx05.setDomiciliation(domicililation);
				String compteBancaire = RandomStringUtils.randomNumeric(11);
				kx05.setCompteBancaire(compteBancaire);
				String cleCompteBancaire = RandomStringUtils.randomNumeric(2);
				kx05.setCleCompteBancaire(cleCompteBancaire);
				kx05.setNumeroInseeDefinitif("");
				kx05.setLibellePoste("poste " + RandomStringUtils.randomAlphabetic(6));
				
		        // export writes the bean's mapped fields over the template line, so columns the
		        // bean does not map keep the model's text.
		        FileUtils.writeStringToFile(fichierCible, manager.export(lines.get(i), kx05) + "\n", true);			
			
				// Consumes the run of 10 and 20 lines right after this 05 record, stamping each
				// with the same period, date, number and key. i moves with j so the outer loop
				// resumes at the first line coded neither 10 nor 20.
				int j = i + 1;
				while (j < lines.size()) {
					KXEnteteBean recordSuivant = manager.load(KXEnteteBean.class, lines.get(j));
					// The first line with another code ends the group; it is left for the outer
					// loop to examine.
					if (!"10".equals(recordSuivant.getCode()) && !"20".equals(recordSuivant.getCode())) {
						break;
					}
					if ("10".equals(recordSuivant.getCode())) {
						recordSuivant.setAnneePaie(anneePaie);
						recordSuivant.setMoisPaie(moisPaie);
						recordSuivant.setDateRemise(dateRemise);
						recordSuivant.setNumeroInsee(kx05.getNumeroInsee());
						recordSuivant.setCleInsee(kx05.getCleInsee());
						FileUtils.writeStringToFile(fichierCible, manager.export(lines.get(j), recordSuivant) + "\n", true);
						j++;
						i++;
					}
					if ("20".equals(recordSuivant.getCode())) {
						recordSuivant.setAnneePaie(anneePaie);
						recordSuivant.setMoisPaie(moisPaie);
						recordSuivant.setDateRemise(dateRemise);
						recordSuivant.setNumeroInsee(kx05.getNumeroInsee());
						recordSuivant.setCleInsee(kx05.getCleInsee());
						FileUtils.writeStringToFile(fichierCible, manager.export(lines.get(j), recordSuivant) + "\n", true);
						j++;
						i++;						
					}										
				}
			}							
			
		}
		return compteurKX05;
	}
	
	/**
	 * Same steps and return value as genereKX, on the KA model and beans, except that random first
	 * names, street names and towns pass through flattenToAscii; surnames and names-file entries
	 * are used as read.
	 */
	public int genereKA(File fichierCible, String nomsMangueTXT, String anneePaie, String moisPaie, String dateRemise, int limite) throws FixedFormatException, IOException {

		int compteurKA05=0;
		int compteurMangue=0;
		String nom="", prenom="", numeroInsee="";
		
		Random random = new Random();
		if (fichierCible.exists()) {
			fichierCible.delete();
		}
		
		List<String> lines = FileUtils.readLines(new File("Sources/org/zalmerix/retourpaye/tool/KXKA/PAYKAMODELE.txt"));
		List<String> noms = FileUtils.readLines(new File("Sources/org/zalmerix/retourpaye/tool/KXKA/noms.txt"));
		List<String> prenomsH = FileUtils.readLines(new File("Sources/org/zalmerix/retourpaye/tool/KXKA/prenomsH.txt"));
		List<String> prenomsF = FileUtils.readLines(new File("Sources/org/zalmerix/retourpaye/tool/KXKA/prenomsF.txt"));
		List<String> voies = FileUtils.readLines(new File("Sources/org/zalmerix/retourpaye/tool/KXKA/voies.txt"));
		List<String> villes = FileUtils.readLines(new File("Sources/org/zalmerix/retourpaye/tool/KXKA/villes.txt"));
		List<String> codesPostaux = FileUtils.readLines(new File("Sources/org/zalmerix/retourpaye/tool/KXKA/codesPostaux.txt"));
		List<String> nomsMangue = FileUtils.readLines(new File("Sources/org/zalmerix/retourpaye/tool/KXKA/" + nomsMangueTXT));
		
		int limiteMax = lines.size();
		if (limite > 0 && limite < limiteMax) {
			limiteMax = limite;
		}		
		
		for (int i=0;i<limiteMax;i++) {

			KAEnteteBean record = manager.load(KAEnteteBean.class, lines.get(i));
			
			if ("05".equals(record.getCode())) {
				compteurKA05++;
				KA05Bean ka05 = manager.load(KA05Bean.class, lines.get(i));				
				ka05.setAnneePaie(anneePaie);
				ka05.setMoisPaie(moisPaie);
				ka05.setDateRemise(dateRemise);
				
				boolean nomMangueOk = false;
				if (compteurMangue < nomsMangue.size()) {
					String[] nomMangue = nomsMangue.get(compteurMangue).split(":");
					if (nomMangue.length>2) {
						nom = nomMangue[0];
						prenom = nomMangue[1];
						numeroInsee = nomMangue[2];
						compteurMangue++;
						nomMangueOk = true;
					}
				}
				
				if (!nomMangueOk) {
					nom = noms.get(random.nextInt(noms.size()));
					prenom = flattenToAscii(prenomsH.get(random.nextInt(prenomsH.size())));
					if (ka05.getNumeroInsee().startsWith("2")) {
						prenom = flattenToAscii(prenomsF.get(random.nextInt(prenomsF.size())));
					}
					numeroInsee = new StringBuffer().append(ka05.getNumeroInsee().charAt(0)).append(40 + random.nextInt(59)).append(ka05.getNumeroInsee().substring(3, 5)).append(RandomStringUtils.randomNumeric(8)).toString();
				}
				ka05.setNom(nom.toUpperCase());
				ka05.setPrenom(prenom.toUpperCase());
				ka05.setComplementAdresse("");
				ka05.setNumeroInsee(numeroInsee);
				ka05.setCleInsee(calculeClefinsee(numeroInsee).toString());
				String voie = flattenToAscii(voies.get(random.nextInt(voies.size())));
				ka05.setNomVoie(voie.toUpperCase());
				ka05.setCommuneBureau("");
				String codePostal = codesPostaux.get(random.nextInt(codesPostaux.size()));
				ka05.setCodePostal(codePostal);
				String ville = flattenToAscii(villes.get(random.nextInt(villes.size())));
				ka05.setCommune(ville.toUpperCase());				
				
				String domicililation = RandomStringUtils.randomNumeric(24);
				ka05.setDomiciliation(domicililation);
				String compteBancaire = RandomStringUtils.randomNumeric(11);
				ka05.setCompteBancaire(compteBancaire);
				String cleCompteBancaire = RandomStringUtils.randomNumeric(2);
				ka05.setCleCompteBancaire(cleCompteBancaire);
				ka05.setNumeroInseeDefinitif("");
				ka05.setLibellePoste("poste " + RandomStringUtils.randomAlphabetic(6));
				
		        FileUtils.writeStringToFile(fichierCible, manager.export(lines.get(i), ka05) + "\n", true);			

		        // As in genereKX, advancing i here keeps these 10/20 lines from being visited
		        // again by the outer loop.
		        int j = i + 1;
				while (j < lines.size()) {
					KAEnteteBean recordSuivant = manager.load(KAEnteteBean.class, lines.get(j));
					if (!"10".equals(recordSuivant.getCode()) && !"20".equals(recordSuivant.getCode())) {
						break;
					}
					if ("10".equals(recordSuivant.getCode())) {
						recordSuivant.setAnneePaie(anneePaie);
						recordSuivant.setMoisPaie(moisPaie);
						recordSuivant.setDateRemise(dateRemise);
						recordSuivant.setNumeroInsee(ka05.getNumeroInsee());
						recordSuivant.setCleInsee(ka05.getCleInsee());
						FileUtils.writeStringToFile(fichierCible, manager.export(lines.get(j), recordSuivant) + "\n", true);
						j++;
						i++;
					}
					if ("20".equals(recordSuivant.getCode())) {
						recordSuivant.setAnneePaie(anneePaie);
						recordSuivant.setMoisPaie(moisPaie);
						recordSuivant.setDateRemise(dateRemise);
						recordSuivant.setNumeroInsee(ka05.getNumeroInsee());
						recordSuivant.setCleInsee(ka05.getCleInsee());
						FileUtils.writeStringToFile(fichierCible, manager.export(lines.get(j), recordSuivant) + "\n", true);
						j++;
						i++;						
					}														
				}
		        
			}
			
		} 
		
		return compteurKA05;
	}
	
	// Clé INSEE : 97 - (numéro mod 97), les départements 2A/2B étant ramenés à des valeurs numériques
	public static Number calculeClefinsee(String numero) {
		String nouveauNumero = numero.toUpperCase();
		String nombreASoustraire = null;
		// indexOf > 0 ignores a letter in the first position. Otherwise the letter is replaced by
		// 0 below and 100 for A or 200 for B is subtracted from the first nine digits. A is tested
		// first, so a number holding both subtracts only 100.
		if (nouveauNumero.indexOf("A") > 0) {
			nombreASoustraire = "100";
		}
		else
			if (nouveauNumero.indexOf("B") > 0) {
				nombreASoustraire = "200";
			}
		nouveauNumero = nouveauNumero.replaceAll("B","0");
		nouveauNumero = nouveauNumero.replaceAll("A","0");
		BigInteger bigInt1;
		try {
			// Only a non-numeric nine-character prefix returns -1; a number shorter than 13
			// characters throws StringIndexOutOfBoundsException from a substring call, which is
			// not caught.
			bigInt1 = new BigInteger(nouveauNumero.substring(0, 9));
		}
		catch (NumberFormatException nfe) {
			return -1;
		}
		if (nombreASoustraire != null) {
			bigInt1 = bigInt1.subtract(new BigInteger(nombreASoustraire));
		}
		// Reduces the 13-digit number in two steps: the first nine digits mod 97, followed by the
		// last four, taken mod 97 again, which equals the whole number mod 97. For 1000000000000:
		// 100000000 mod 97 is 81, 810000 mod 97 is 50, so the key is 97 - 50 = 47.
		String s = ""+bigInt1.mod(new BigInteger("97")).intValue() + nouveauNumero.substring(9,13);
		BigInteger bigInt2 = new BigInteger(s);
		// The result lies from 1 to 97; a remainder of 0 gives 97.
		return new Integer(97 - bigInt2.mod(new BigInteger("97")).intValue());
	}
	
	/**
	 * NFD splits an accented letter such as É into E plus a combining mark, and the loop drops
	 * every NON_SPACING_MARK, so Élodie becomes Elodie; all other characters are kept in order.
	 */
	public static String flattenToAscii(String string) {
	    char[] out = new char[string.length()];
	    String norm = Normalizer.normalize(string, Normalizer.Form.NFD);
	    int j = 0;
	    int n = norm.length();
	    for (int i = 0; i < n; ++i) {
	        char c = norm.charAt(i);
	        int type = Character.getType(c);
	        if (type == Character.NON_SPACING_MARK) {
	            continue;
	        }
	        out[j] = c;
	        j++;
	    }
	    return new String(out, 0, j);
	}	

}
