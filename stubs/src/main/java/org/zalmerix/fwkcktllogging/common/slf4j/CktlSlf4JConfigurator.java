// Stand-in for the maker's framework class org.zalmerix.fwkcktllogging.common.slf4j.CktlSlf4JConfigurator: sets up
// the client log. The slf4j binding here (slf4j-simple) writes to the standard error stream; from configuration on,
// everything written there (log lines and uncaught exceptions) is also written to the client log file, which the
// application reads back to watch for errors.
package org.zalmerix.fwkcktllogging.common.slf4j;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

public final class CktlSlf4JConfigurator {

	/** Property giving the path of the client log file. */
	public static final String PROPRIETE_FICHIER = "fichier";

	private static File logFile;

	private CktlSlf4JConfigurator() {
	}

	/**
	 * Opens (appends to) the log file named by the property {@link #PROPRIETE_FICHIER} and copies the standard
	 * output and error streams into it. Done once; later calls do nothing.
	 */
	public static synchronized void enableBridgesAndConfigure(Properties proprietes) {
		if (logFile != null) {
			return;
		}
		File fichier = new File(proprietes.getProperty(PROPRIETE_FICHIER));
		try {
			final OutputStream sortie = new FileOutputStream(fichier, true);
			System.setErr(new PrintStream(new Copie(System.err, sortie), true, StandardCharsets.UTF_8.name()));
			System.setOut(new PrintStream(new Copie(System.out, sortie), true, StandardCharsets.UTF_8.name()));
			logFile = fichier;
		} catch (IOException e) {
			System.err.println("Fichier de log client impossible à ouvrir : " + fichier + " (" + e.getMessage() + ")");
		}
	}

	/** The client log file, null before configuration. */
	public static File getLogFile() {
		return logFile;
	}

	/** Writes to the original stream and to the file. */
	private static final class Copie extends OutputStream {
		private final OutputStream premiere;
		private final OutputStream seconde;

		Copie(OutputStream premiere, OutputStream seconde) {
			this.premiere = premiere;
			this.seconde = seconde;
		}

		@Override
		public void write(int b) throws IOException {
			premiere.write(b);
			synchronized (seconde) {
				seconde.write(b);
			}
		}

		@Override
		public void write(byte[] b, int off, int len) throws IOException {
			premiere.write(b, off, len);
			synchronized (seconde) {
				seconde.write(b, off, len);
			}
		}

		@Override
		public void flush() throws IOException {
			premiere.flush();
			synchronized (seconde) {
				seconde.flush();
			}
		}
	}
}
