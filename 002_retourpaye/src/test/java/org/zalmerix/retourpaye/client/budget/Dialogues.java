package org.zalmerix.retourpaye.client.budget;

import java.io.File;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Future;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

import org.zalmerix.retourpaye.ProgrammeDeTest;

/**
 * For the budget window tests: answers, from another thread, the modal dialog an action opens (a message or a
 * confirmation, a save dialog), as the user does, while the action waits on the Swing thread.
 */
final class Dialogues {

	private Dialogues() {
	}

	/** Chooses this button of the next message or confirmation (null: OK); gives the message shown. */
	static Future<String> repondre(String bouton) {
		return CompletableFuture.supplyAsync(() -> {
			try {
				return ProgrammeDeTest.attendre(() -> {
					JOptionPane question = ProgrammeDeTest.chercher(JOptionPane.class);
					if (question == null) {
						return null;
					}
					String message = String.valueOf(question.getMessage());
					question.setValue(bouton != null ? bouton : Integer.valueOf(JOptionPane.OK_OPTION));
					return message;
				});
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		});
	}

	/** Saves under this file in the next save dialog, or cancels it when the file is null. */
	static Future<Boolean> enregistrerSous(File fichier) {
		return CompletableFuture.supplyAsync(() -> {
			try {
				return ProgrammeDeTest.attendre(() -> {
					JFileChooser choix = ProgrammeDeTest.chercher(JFileChooser.class);
					if (choix == null) {
						return null;
					}
					if (fichier == null) {
						choix.cancelSelection();
					} else {
						choix.setSelectedFile(fichier);
						choix.approveSelection();
					}
					return Boolean.TRUE;
				});
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		});
	}
}
