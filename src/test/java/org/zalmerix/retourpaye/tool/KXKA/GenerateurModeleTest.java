/*
 * Generates KX and KA fixed-width pay files into a temporary directory from a list of names and
 * INSEE numbers, then checks fields at fixed column positions. The KX test covers the period,
 * date, INSEE number and key, names, the 10 and 20 records that follow a 05, and the key of a
 * generated identity. The KA test checks the same data at the KA positions.
 */
package org.zalmerix.retourpaye.tool.KXKA;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class GenerateurModeleTest {

	/**
	 * JUnit creates a new directory for each test and deletes it afterwards.
	 */
	@TempDir
	File dossier;

	/** Column range of a fixed-width record, 1-based offset as in the beans. */
	private static String col(String ligne, int offset, int longueur) {
		// The offset is 1-based, so col("ABCDE", 2, 3) takes substring(1, 4), which is "BCD".
		return ligne.substring(offset - 1, offset - 1 + longueur);
	}

	@Test
	void genereKXEcritPeriodeInseeEtNoms() throws Exception {
		File cible = new File(dossier, "PAYKX202403_DEVICT01_0.txt");
		// The return value is the count of 05 records written, 3 here, while the file holds 9
		// lines in all.
		int kx05 = new GenerateurModele().genereKX(cible, "noms_insee_devict01.txt", "2024", "03", "20240331", 0);

		List<String> lignes = Files.readAllLines(cible.toPath());
		assertEquals(3, kx05);
		assertEquals(9, lignes.size());
		String premier = lignes.get(0);
		assertEquals("05", col(premier, 37, 2));
		assertEquals("2024", col(premier, 3, 4));
		assertEquals("03", col(premier, 7, 2));
		assertEquals("20240331", col(premier, 29, 8));
		assertEquals("1750175000174", col(premier, 12, 13));
		assertEquals("09", col(premier, 25, 2));
		assertEquals("DURAND", col(premier, 279, 20).trim());
		assertEquals("PAUL", col(premier, 299, 15).trim());
		// the 10 and 20 records of an agent carry the period and the number of their 05
		for (int i = 1; i < 4; i++) {
			assertEquals("2024", col(lignes.get(i), 3, 4));
			// These 15 characters are the 13-digit number followed by its 2-digit key,
			// 1750175000174 then 09.
			assertEquals("175017500017409", col(lignes.get(i), 12, 15));
		}
		// the third agent has a generated identity whose key matches its number
		String genere = lignes.get(7);
		String insee = col(genere, 12, 13);
		// The generated number must start with 1, then two digits, then 05, then eight digits.
		assertTrue(insee.matches("1\\d\\d05\\d{8}"), insee);
		// The computed key is padded to two digits, so a key of 7 must appear as "07".
		assertEquals(String.format("%02d", GenerateurModele.calculeClefinsee(insee).intValue()), col(genere, 25, 2));
	}

	@Test
	void genereKAEcritLaDateSansEcraserLaPeriode() throws Exception {
		File cible = new File(dossier, "PAYKA202411_DEVICT01_0.txt");
		// KA puts the period at columns 21 to 26 and the date at 31 to 38, so the checks below
		// show that writing the date leaves the period intact.
		int ka05 = new GenerateurModele().genereKA(cible, "noms_insee_devict01.txt", "2024", "11", "20241130", 0);

		String premier = Files.readAllLines(cible.toPath()).get(0);
		assertEquals(3, ka05);
		assertEquals("2024", col(premier, 21, 4));
		assertEquals("11", col(premier, 25, 2));
		assertEquals("05", col(premier, 29, 2));
		assertEquals("20241130", col(premier, 31, 8));
		assertEquals("1750175000174", col(premier, 4, 13));
		assertEquals("09", col(premier, 17, 2));
		assertEquals("DURAND", col(premier, 271, 20).trim());
	}
}
