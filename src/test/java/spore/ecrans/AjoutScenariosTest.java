/*
 * The test drives the window that adds a scenario to the run list in the Personnalisée tab and
 * clicks OK with several inputs. Each accepted entry lands in the destination model as the name,
 * then the first field, then the second field, separated by slashes. A refused entry adds nothing
 * and shows a message dialog.
 */
package spore.ecrans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JTextField;

import org.junit.Test;

import spore.Outils;

/**
 * Onglet Personnalisée : la fenêtre d'ajout d'un scénario à la liste à exécuter.
 */
public class AjoutScenariosTest {

	@Test
	public void lAjoutInscritLibelleOccurrencesUtilisateursEtRefuseZeroOuVide() {
		// Refused input shows message dialogs; the closing thread disposes them and keeps their
		// text, so the clicks return.
		Outils.fermerDialogues();
		DefaultListModel<Object> source = new DefaultListModel<Object>();
		source.addElement("Visa");
		DefaultListModel<Object> destination = new DefaultListModel<Object>();
		JFrame fenetre = new AjoutScenarios().getFenetreAjoutScenarios(source, destination, "Visa", 0);
		List<JTextField> champs = Outils.composants(fenetre.getContentPane(), JTextField.class);
		JButton ok = Outils.composants(fenetre.getContentPane(), JButton.class).get(0);
		assertEquals("OK", ok.getText());
		// The message list is shared by all tests, so only the messages added from this point are
		// counted.
		int dialogues = Outils.dialogues.size();

		champs.get(0).setText("0");
		champs.get(1).setText("5");
		ok.doClick();
		champs.get(0).setText("");
		ok.doClick();
		assertEquals(0, destination.size());
		// Zero and an empty count are both refused, with one dialog each and nothing added.
		assertEquals(dialogues + 2, Outils.dialogues.size());
		assertTrue(Outils.dialogues.get(dialogues).contains("supérieur à 0"));

		champs.get(0).setText("3");
		ok.doClick();
		assertEquals(1, destination.size());
		assertEquals("Visa/3/5", destination.get(0));
	}
}
