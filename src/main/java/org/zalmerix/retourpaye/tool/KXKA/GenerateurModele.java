/*
 * Produces a fixed-width file by copying a bundled model file line by line and replacing each
 * agent's personal data. genereKX and genereKA follow the same path, each with its own model
 * resource and record classes. Each 05 line is loaded into its bean and given the requested pay
 * year, month and remise date, plus either the next listed identity or random values, then
 * exported over the original line. The 10 and 20 lines after it get the same period, number and
 * key, and everything is appended in model order. calculeClefinsee computes the two-digit key, and
 * flattenToAscii strips accents from the KA text fields.
 */
package org.zalmerix.retourpaye.tool.KXKA;

import com.ancientprogramming.fixedformat4j.exception.FixedFormatException;
import com.ancientprogramming.fixedformat4j.format.FixedFormatManager;
import com.ancientprogramming.fixedformat4j.format.impl.FixedFormatManagerImpl;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.text.Normalizer;
import java.util.List;
import java.util.Random;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.RandomStringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GenerateurModele {
	
	private static final Logger LOGGER = LoggerFactory.getLogger(GenerateurModele.class);
	/**
	 * Shared by both generators. load parses a line into an annotated bean, and export returns the
	 * template line with the bean's fields written over their spans, so positions no field covers
	 * keep the model's characters.
	 */
	private static FixedFormatManager manager = new FixedFormatManagerImpl();

	public GenerateurModele() {
		super();
	}

	/**
	 * Reads every line of a resource located relative to this class, decoded with the platform
	 * default charset; the stream is closed even when reading fails.
	 */
	private List<String> lireRessource(String nom) throws IOException {
		try (InputStream in = this.getClass().getResourceAsStream(nom)) {
			return IOUtils.readLines(in);
		}
	}
	
	/**
	 * Rebuilds the target file from PAYKXMODELE.txt and returns the number of 05 records written.
	 * A positive limite below the model's line count caps how many lines are scanned for 05
	 * starts, but the 10/20 lines after the last scanned 05 are still written. nomsMangueTXT names
	 * a resource of colon-separated lines (surname, first name, number), consumed in order.
	 */
	public int genereKX(File fichierCible, String nomsMangueTXT, String anneePaie, String moisPaie, String dateRemise, int limite) throws FixedFormatException, IOException {
		
		
		int compteurKX05 = 0;
		// Index of the next unused identity line; it advances only when a line yields at least
		// three fields.
		int compteurMangue = 0;
		String nom = "";
		String prenom = "";
		String numeroInsee = "";
		
		// Unseeded, so names, addresses and numbers change on every run.
		Random random = new Random();

		// Needed because every write below appends to the file.
		if (fichierCible.exists()) {
			fichierCible.delete();
		}
		
		// Names resolve relative to this class's package. A missing resource makes getResourceAsStream
		// return null, and the call then fails with a NullPointerException.
		List<String> lines = lireRessource("PAYKXMODELE.txt");
		List<String> noms = lireRessource("noms.txt");
		List<String> prenomsH = lireRessource("prenomsH.txt");
		List<String> prenomsF = lireRessource("prenomsF.txt");
		List<String> voies = lireRessource("voies.txt");
		List<String> villes = lireRessource("villes.txt");
		List<String> codesPostaux = lireRessource("codesPostaux.txt");
		List<String> nomsMangue = lireRessource(nomsMangueTXT);
		
		int limiteMax = lines.size();
		if (limite > 0 && limite < limiteMax) {
			limiteMax = limite;
		}
		
		for (int i = 0; i < limiteMax; i++) {
			
			KXEnteteBean record = manager.load(KXEnteteBean.class, lines.get(i));
			if ( "05".equals(record.getCode())) {
				compteurKX05++;
				
				// Reloads the same line as KX05Bean to reach the agent fields at KX offsets; the
				// model's own number stays on kx05 until setNumeroInsee below, and the generated
				// branch reads it.
				KX05Bean kx05 = manager.load(KX05Bean.class, lines.get(i));
				kx05.setAnneePaie(anneePaie);
				kx05.setMoisPaie(moisPaie);
				kx05.setDateRemise(dateRemise);
				
				//nom
				boolean nomMangueOk = false;
				// Identity lines are used in file order, one per 05 record, and once they run out
				// every later record gets generated values. A line with fewer than three fields
				// leaves compteurMangue unchanged, so that line is retried and fails for every
				// later record as well.
				if (compteurMangue < nomsMangue.size()) {
					// Fields past the third are ignored: a:b:c:d uses a, b and c.
					String[] nomMangue = nomsMangue.get(compteurMangue).split(":");
					if (nomMangue.length > 2) {
						nom = nomMangue[0];
						prenom = nomMangue[1];
						numeroInsee = nomMangue[2];
						compteurMangue++;
						nomMangueOk = true;
					}
				}
				if (!nomMangueOk) { // on génére
					nom = noms.get(random.nextInt(noms.size()));
					prenom = prenomsH.get(random.nextInt(prenomsH.size())); 
					// The female list replaces the male pick only when the model number starts
					// with 2.
					if ( kx05.getNumeroInsee().startsWith("2") ) {
						prenom = prenomsF.get(random.nextInt(prenomsF.size()));
					}
					// numero insee
					numeroInsee = new StringBuffer().append(kx05.getNumeroInsee().charAt(0)).append(40+random.nextInt(59)).append(kx05.getNumeroInsee().substring(3, 5)).append(RandomStringUtils.randomNumeric(8)).toString();
				}
						
				
				
				kx05.setNom(nom.toUpperCase());
				kx05.setPrenom(prenom.toUpperCase());
				// Emptied fields export as padding instead of keeping the model's text.
				kx05.setComplementAdresse("");
				kx05.setNumeroInsee(numeroInsee);				
				// The key takes two digits: 1-9 get a leading zero, and -1 means the first nine
				// characters were not digits.
				kx05.setCleInsee(String.format("%02d", calculeClefinsee(numeroInsee).intValue()));
				String voie = voies.get(random.nextInt(voies.size()));
				kx05.setNomVoie(voie.toUpperCase());
				kx05.setCommuneBureau("");
				// Postal code and commune are drawn independently, so they need not match each
				// other.
				String codePostal =codesPostaux.get(random.nextInt(codesPostaux.size()));
				kx05.setCodePostal(codePostal);
				String ville   = villes.get(random.nextInt(villes.size()));
				kx05.setCommune(ville.toUpperCase());
				// The random lengths 24, 11 and 2 equal the widths of the matching KX05Bean
				// fields.
				String domicililation = RandomStringUtils.randomNumeric(24);
				kx05.setDomiciliation(domicililation);
				String compteBancaire = RandomStringUtils.randomNumeric(11);
				kx05.setCompteBancaire(compteBancaire);
				String cleCompteBancaire = RandomStringUtils.randomNumeric(2);
				kx05.setCleCompteBancaire(cleCompteBancaire);
				kx05.setNumeroInseeDefinitif("");
				kx05.setLibellePoste("poste " +RandomStringUtils.randomAlphabetic(6));
				
				// Each record is appended on its own with a newline, using the platform default
				// charset because no charset is passed.
				FileUtils.writeStringToFile(fichierCible,
						manager.export(lines.get(i), kx05)+"\n", 
						true);
				
				// Consumes the 10/20 lines after this 05. This scan runs to the end of the model
				// rather than to limiteMax, and each consumed line also advances i so the outer
				// loop does not read it again.
				int j = i+1;
				while (j < lines.size()) {
					// Loaded only as the header type, so export rewrites just the header positions
					// and the rest of the model line passes through unchanged.
					KXEnteteBean recordSuivant = manager.load(KXEnteteBean.class, lines.get(j));
					// A 05 starts the next agent; any other record is left to the outer loop, which drops it.
					if (!"10".equals(recordSuivant.getCode()) && !"20".equals(recordSuivant.getCode())) {
						break;
					}	
					
					if ("10".equals(recordSuivant.getCode())) {
						recordSuivant.setAnneePaie(anneePaie);
						recordSuivant.setMoisPaie(moisPaie);
						recordSuivant.setDateRemise(dateRemise);
						// Takes the number and key already set on kx05, so each following line
						// carries the same values as its 05.
						recordSuivant.setNumeroInsee(kx05.getNumeroInsee());
						recordSuivant.setCleInsee(kx05.getCleInsee());
						
						FileUtils.writeStringToFile(fichierCible,
								manager.export(lines.get(j), recordSuivant)+"\n", 
								true);
						j++;
						i++;
					}
					
					if ("20".equals(recordSuivant.getCode())) {
						recordSuivant.setAnneePaie(anneePaie);
						recordSuivant.setMoisPaie(moisPaie);
						recordSuivant.setDateRemise(dateRemise);
						recordSuivant.setNumeroInsee(kx05.getNumeroInsee());
						recordSuivant.setCleInsee(kx05.getCleInsee());
						
						FileUtils.writeStringToFile(fichierCible,
								manager.export(lines.get(j), recordSuivant)+"\n", 
								true);
						j++;
						i++;
					}						
				}
				
			}
			
			
			
		}	
		
		
		
		// Counts only 05 records; the 10/20 lines written are not included.
		return compteurKX05;
	}	
	
	/**
	 * Follows the same steps as genereKX with PAYKAMODELE.txt and the KA beans, whose fields sit
	 * at other offsets. First names, street and commune also pass through flattenToAscii, but the
	 * surname does not.
	 */
	public int genereKA(File fichierCible, String nomsMangueTXT, String anneePaie, String moisPaie, String dateRemise, int limite) throws FixedFormatException, IOException {
		int compteurKA05 = 0;
		int compteurMangue = 0;
		String nom = "";
		String prenom = "";
		String numeroInsee = "";
		
		Random random = new Random();

		if (fichierCible.exists()) {
			fichierCible.delete();
		}
		
		List<String> lines = lireRessource("PAYKAMODELE.txt");
		List<String> noms = lireRessource("noms.txt");
		List<String> prenomsH = lireRessource("prenomsH.txt");
		List<String> prenomsF = lireRessource("prenomsF.txt");
		List<String> voies = lireRessource("voies.txt");
		List<String> villes = lireRessource("villes.txt");
		List<String> codesPostaux = lireRessource("codesPostaux.txt");
		List<String> nomsMangue = lireRessource(nomsMangueTXT);		
		
		int limiteMax = lines.size();
		if (limite > 0 && limite < limiteMax) {
			limiteMax = limite;
		}
		
		for (int i = 0; i < limiteMax; i++) {
			
			KAEnteteBean record = manager.load(KAEnteteBean.class, lines.get(i));
			if ( "05".equals(record.getCode())) {
				compteurKA05++;
				
				KA05Bean ka05 = manager.load(KA05Bean.class, lines.get(i));
				ka05.setAnneePaie(anneePaie);
				ka05.setMoisPaie(moisPaie);
				ka05.setDateRemise(dateRemise);
				
				//nom
				boolean nomMangueOk = false;
				if (compteurMangue < nomsMangue.size()) {
					String[] nomMangue = nomsMangue.get(compteurMangue).split(":");
					if (nomMangue.length > 2) {
						nom = nomMangue[0];
						prenom = nomMangue[1];
						numeroInsee = nomMangue[2];
						compteurMangue++;
						nomMangueOk = true;
					}
				}
				if (!nomMangueOk) { // on génére
					nom = noms.get(random.nextInt(noms.size()));
					// Accents are stripped before upper-casing, so Hélène ends up as HELENE.
					prenom = flattenToAscii(prenomsH.get(random.nextInt(prenomsH.size()))); 
					if ( ka05.getNumeroInsee().startsWith("2") ) {
						prenom = flattenToAscii(prenomsF.get(random.nextInt(prenomsF.size())));
					}
					// numero insee
					numeroInsee = new StringBuffer().append(ka05.getNumeroInsee().charAt(0)).append(40+random.nextInt(59)).append(ka05.getNumeroInsee().substring(3, 5)).append(RandomStringUtils.randomNumeric(8)).toString(); 
				}
						
				
				
				ka05.setNom(nom.toUpperCase());
				ka05.setPrenom(prenom.toUpperCase());
				ka05.setComplementAdresse("");
				ka05.setNumeroInsee(numeroInsee);				
				ka05.setCleInsee(String.format("%02d", calculeClefinsee(numeroInsee).intValue()));
				String voie = flattenToAscii(voies.get(random.nextInt(voies.size())));
				ka05.setNomVoie(voie.toUpperCase());
				ka05.setCommuneBureau("");
				String codePostal =codesPostaux.get(random.nextInt(codesPostaux.size()));
				ka05.setCodePostal(codePostal);
				String ville   = flattenToAscii(villes.get(random.nextInt(villes.size())));
				ka05.setCommune(ville.toUpperCase());
				String domicililation = RandomStringUtils.randomNumeric(24);
				ka05.setDomiciliation(domicililation);
				String compteBancaire = RandomStringUtils.randomNumeric(11);
				ka05.setCompteBancaire(compteBancaire);
				String cleCompteBancaire = RandomStringUtils.randomNumeric(2);
				ka05.setCleCompteBancaire(cleCompteBancaire);
				ka05.setNumeroInseeDefinitif("");
				ka05.setLibellePoste("poste " +RandomStringUtils.randomAlphabetic(6));
				
				FileUtils.writeStringToFile(fichierCible,
						manager.export(lines.get(i), ka05)+"\n", 
						true);
				
				// Same consumption of following 10/20 lines as in genereKX, again unbounded by
				// limiteMax.
				int j = i+1;
				while (j < lines.size()) {
					KAEnteteBean recordSuivant = manager.load(KAEnteteBean.class, lines.get(j));
					// A 05 starts the next agent; any other record is left to the outer loop, which drops it.
					if (!"10".equals(recordSuivant.getCode()) && !"20".equals(recordSuivant.getCode())) {
						break;
					}	
					
					if ("10".equals(recordSuivant.getCode())) {
						recordSuivant.setAnneePaie(anneePaie);
						recordSuivant.setMoisPaie(moisPaie);
						recordSuivant.setDateRemise(dateRemise);
						recordSuivant.setNumeroInsee(ka05.getNumeroInsee());
						recordSuivant.setCleInsee(ka05.getCleInsee());
						
						FileUtils.writeStringToFile(fichierCible,
								manager.export(lines.get(j), recordSuivant)+"\n", 
								true);
						j++;
						i++;
					}
					
					if ("20".equals(recordSuivant.getCode())) {
						recordSuivant.setAnneePaie(anneePaie);
						recordSuivant.setMoisPaie(moisPaie);
						recordSuivant.setDateRemise(dateRemise);
						recordSuivant.setNumeroInsee(ka05.getNumeroInsee());
						recordSuivant.setCleInsee(ka05.getCleInsee());
						
						FileUtils.writeStringToFile(fichierCible,
								manager.export(lines.get(j), recordSuivant)+"\n", 
								true);
						j++;
						i++;
					}						
				}
				
			}
			
			
			
		}				
	
		
		
		
		return compteurKA05;
	}
	

	/**
	 * Returns 97 minus the first thirteen digits modulo 97, giving 1 to 97, or -1 when the first
	 * nine characters do not parse. The nine-digit base is reduced modulo 97 before the last four
	 * digits are appended, which leaves the remainder of the whole number unchanged. For
	 * 1234567890123: 123456789 mod 97 is 39, 390123 mod 97 is 86, so the key is 11.
	 */
	public static Number calculeClefinsee(String numero) {

		String nouveauNumero = numero.toUpperCase();
		String nombreASoustraire = null;

		// A letter at index 0 is still zeroed below but subtracts nothing; when both letters
		// appear, only 100 is subtracted.
		if (nouveauNumero.indexOf("A") > 0) {
			nombreASoustraire = "100";

		} else if (nouveauNumero.indexOf("B") > 0) {
			nombreASoustraire = "200";

		}
		nouveauNumero = nouveauNumero.replaceAll("B", "0");
		nouveauNumero = nouveauNumero.replaceAll("A", "0");

		BigInteger base;
		try {
			// A number shorter than nine characters throws StringIndexOutOfBoundsException rather
			// than returning -1, and substring(9, 13) below needs at least thirteen.
			base = new BigInteger(nouveauNumero.substring(0, 9));
		} catch (NumberFormatException nfe) {
			return -1;
		}
		if (nombreASoustraire != null) {
			base = base.subtract(new BigInteger(nombreASoustraire));
		}
        String chaineNumerique = (base.mod(new BigInteger("97")).intValue()+"" + nouveauNumero.substring(9, 13));    
        BigInteger complet = new BigInteger(chaineNumerique);
        
        // A remainder of 0 gives 97, so the result is never 0.
        return new Integer(97 - complet.mod(new BigInteger("97")).intValue());
	}	
	
	   /**
	    * NFD splits accented letters into a base letter plus combining marks, and chars of type 6
	    * (Character.NON_SPACING_MARK) are dropped. Letters with no canonical decomposition, such
	    * as ø, are kept as they are.
	    */
	   public static String flattenToAscii(String texte) {
	        char[] out = new char[texte.length()];
	        String norm = Normalizer.normalize(texte, Normalizer.Form.NFD);
	        int j = 0;
	        int n = norm.length();
	        for (int i=0; i<n; ++i) {
	            char c = norm.charAt(i);
	            int type = Character.getType(c);
	            // Filtering out diacritical marks
	            	if (type != 6) {	
	                out[j] = c;
	                j++;
	            }
	        }
	        return new String(out, 0, j);
	    }
	
}
