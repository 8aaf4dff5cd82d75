package spore.ecrans;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * Description: Classe de gestion des JTextField permettant la saisie de chiffres uniquement
 */

//Déclaration de classe qui étend celle de PlainDocument
public class Fonction extends PlainDocument {
	//Définition de méthode insertString afin de bloquer la saisie en cas d'utilisateur
	// tapant autre chose que des chiffres
	@Override
	public void insertString(int offs, String str, AttributeSet att)
	        throws BadLocationException {
	    	// The whole inserted string must be digits, so a paste like "12a" is rejected
	    	// entirely, not filtered. Deletions are not checked.
	    	if (str.matches("[0-9]*"))
	        super.insertString(offs, str, att);
	}
}
