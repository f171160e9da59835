// Stand-in for the report renderer (Jasper) of the server: writes a minimal valid PDF (Helvetica, A4, text lines,
// as many pages as needed) naming the report and listing its parameters.
package org.zalmerix.standin;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

/**
 * Tabs become spaces and lines over 95 characters wrap with a four-space indent. Lines then go 60
 * to a page, so 61 lines give two pages and none gives one. The xref table records each object's
 * byte offset, and characters outside windows-1252 print as '?'.
 */
final class Pdf {
    private static final Charset WIN = Charset.forName("windows-1252");
    private static final int LIGNES_PAR_PAGE = 60, LARGEUR = 95;

    private Pdf() {}

    static byte[] document(String titre, List<String> texte) {
        List<String> lignes = new ArrayList<>();
        for (String t : texte)
            for (String l : t.replace("\t", " ").split("\r?\n", -1)) {
                while (l.length() > LARGEUR) {
                    lignes.add(l.substring(0, LARGEUR));
                    l = "    " + l.substring(LARGEUR);
                }
                lignes.add(l);
            }
        int pages = Math.max(1, (lignes.size() + LIGNES_PAR_PAGE - 1) / LIGNES_PAR_PAGE);
        // objects: 1 catalog, 2 pages, 3 font, then per page: page object, content stream
        List<byte[]> objets = new ArrayList<>();
        StringBuilder kids = new StringBuilder();
        for (int p = 0; p < pages; p++) kids.append(4 + 2 * p).append(" 0 R ");
        objets.add(bytes("<< /Type /Catalog /Pages 2 0 R >>"));
        objets.add(bytes("<< /Type /Pages /Kids [" + kids + "] /Count " + pages + " >>"));
        objets.add(bytes("<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica /Encoding /WinAnsiEncoding >>"));
        for (int p = 0; p < pages; p++) {
            StringBuilder c = new StringBuilder("BT /F1 14 Tf 50 800 Td (").append(echapper(titre)).append(p > 0 ? " (suite)" : "")
                    .append(") Tj /F1 9 Tf 0 -22 Td 12 TL\n");
            for (int i = p * LIGNES_PAR_PAGE; i < Math.min(lignes.size(), (p + 1) * LIGNES_PAR_PAGE); i++)
                c.append('(').append(echapper(lignes.get(i))).append(") Tj T*\n");
            c.append("ET");
            byte[] flux = c.toString().getBytes(WIN);
            objets.add(bytes("<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 3 0 R >> >> /Contents "
                    + (5 + 2 * p) + " 0 R >>"));
            ByteArrayOutputStream s = new ByteArrayOutputStream();
            s.writeBytes(bytes("<< /Length " + flux.length + " >>\nstream\n"));
            s.writeBytes(flux);
            s.writeBytes(bytes("\nendstream"));
            objets.add(s.toByteArray());
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(bytes("%PDF-1.4\n"));
        List<Integer> positions = new ArrayList<>();
        for (int i = 0; i < objets.size(); i++) {
            positions.add(out.size());
            out.writeBytes(bytes((i + 1) + " 0 obj\n"));
            out.writeBytes(objets.get(i));
            out.writeBytes(bytes("\nendobj\n"));
        }
        int xref = out.size();
        StringBuilder x = new StringBuilder("xref\n0 " + (objets.size() + 1) + "\n0000000000 65535 f \n");
        for (int p : positions) x.append(String.format("%010d 00000 n \n", p));
        x.append("trailer\n<< /Size ").append(objets.size() + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        out.writeBytes(bytes(x.toString()));
        return out.toByteArray();
    }

    private static byte[] bytes(String s) { return s.getBytes(WIN); }

    private static String echapper(String s) {
        StringBuilder b = new StringBuilder();
        for (char c : s.toCharArray()) {
            if (c == '(' || c == ')' || c == '\\') b.append('\\');
            b.append(WIN.newEncoder().canEncode(c) ? c : '?');
        }
        return b.toString();
    }
}
