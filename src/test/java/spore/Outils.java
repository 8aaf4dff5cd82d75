package spore;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.StringReader;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Properties;
import java.util.ResourceBundle;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;

import spore.database.AccesDatabase;

/**
 * Outils des tests : base vidée, requêtes à la doublure du serveur, fenêtres et dialogues ouverts.
 */
public class Outils {

	public static final ResourceBundle config = ResourceBundle.getBundle("config.config");
	/** Messages des dialogues JOptionPane fermés automatiquement */
	public static final List<String> dialogues = Collections.synchronizedList(new ArrayList<String>());
	private static boolean fermeture = false;

	/** Connexion à la base, vidée de ses scénarios et simulations */
	public static AccesDatabase baseVide() throws Exception {
		AccesDatabase base = new AccesDatabase();
		Statement s = AccesDatabase.getConn().createStatement();
		for (String cle : new String[] { "tableScenarioParapheur", "tableScenarioWebrsa", "tableListActions", "tableImplique", "tableSimulation" }) {
			s.execute("DELETE FROM " + config.getString(cle));
		}
		s.close();
		return base;
	}

	/** Ferme, au fil de l'eau, les dialogues modaux que le programme ouvre, en gardant leur message */
	public static synchronized void fermerDialogues() {
		if (fermeture) {
			return;
		}
		fermeture = true;
		Thread t = new Thread(() -> {
			while (true) {
				for (Window w : Window.getWindows()) {
					if (w instanceof JDialog && w.isVisible()) {
						for (JOptionPane p : composants(((JDialog) w).getContentPane(), JOptionPane.class)) {
							dialogues.add(String.valueOf(p.getMessage()));
						}
						w.dispose();
					}
				}
				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
					return;
				}
			}
		});
		t.setDaemon(true);
		t.start();
	}

	/** Textes des fenêtres d'erreur (FenetreErreur) ouvertes */
	public static List<String> erreurs() {
		List<String> textes = new ArrayList<String>();
		for (Frame f : Frame.getFrames()) {
			if (f.isVisible() && "Erreur".equals(f.getTitle())) {
				for (JLabel l : composants(((JFrame) f).getContentPane(), JLabel.class)) {
					textes.add(l.getText());
				}
			}
		}
		return textes;
	}

	/** Composants d'un type donné sous un conteneur, dans l'ordre de l'arbre */
	public static <T> List<T> composants(Container racine, Class<T> type) {
		List<T> trouves = new ArrayList<T>();
		for (Component c : racine.getComponents()) {
			if (type.isInstance(c)) {
				trouves.add(type.cast(c));
			}
			if (c instanceof Container) {
				trouves.addAll(composants((Container) c, type));
			}
		}
		return trouves;
	}

	/** Requête HTTPS (HTTP/1.0) à l'API de la doublure du serveur, réponse en texte, vide sur une erreur */
	public static String serveur(String methode, String chemin, String corps) throws Exception {
		KeyStore ks = KeyStore.getInstance("JKS");
		try (InputStream in = new FileInputStream(config.getString("pathTrustore"))) {
			ks.load(in, null);
		}
		TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		tmf.init(ks);
		SSLContext ssl = SSLContext.getInstance("TLS");
		ssl.init(null, tmf.getTrustManagers(), null);
		byte[] octets = (corps == null ? "" : corps).getBytes(StandardCharsets.UTF_8);
		try (Socket s = ssl.getSocketFactory().createSocket("localhost", 443)) {
			s.getOutputStream().write((methode + " /api/" + chemin + " HTTP/1.0\r\nHost: localhost\r\nContent-Length: "
					+ octets.length + "\r\n\r\n").getBytes(StandardCharsets.UTF_8));
			s.getOutputStream().write(octets);
			String reponse = new String(s.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
			return reponse.split(" ")[1].startsWith("2") ? reponse.substring(reponse.indexOf("\r\n\r\n") + 4) : "";
		}
	}

	/** Effectifs tenus par la doublure du serveur */
	public static Properties etat() throws Exception {
		Properties p = new Properties();
		p.load(new StringReader(serveur("GET", "etat", null)));
		return p;
	}

	public static int nombre(Properties etat, String cle) {
		return Integer.parseInt(etat.getProperty(cle));
	}
}
