package spore.graphiques;

import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Image;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfWriter;

import java.awt.image.BufferedImage;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.plot.ValueMarker;
import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;

import spore.modeles.Scenario;
import spore.modeles.Simulation;

/**
 * Chart label: building it draws the chart as its icon and writes the same image to a PDF, so
 * constructing one writes a file and can throw its I/O errors.
 */
public class GenerationGraphique extends JLabel{

	private static final long serialVersionUID = 1L;
	private String typeDonnee;	
	private String pathPDFGraphique;
	/**
	 * Read from config.config for each instance; the file path is joined with no separator added,
	 * so the value must end with one.
	 */
	String repoPDF= ResourceBundle.getBundle("config.config").getString("repoPDF");
	
	public GenerationGraphique(int idSimu, String donnees,ArrayList<CourbeGraphique> listCourbes,String ordonnee, String absisse, Simulation simu) throws DocumentException, IOException{
	
		// Creation DataSet XY de JfreeCHART
		XYSeriesCollection xyDataset = new XYSeriesCollection();
		
		// recuperation des temps de session afin de creer les lignes verticales permettrant de distinguer les differents scenario
		ArrayList<Integer> temps= new ArrayList<Integer>();
		for(int i=0; i< simu.getListScena().size(); i++){
			temps.add(simu.getListScena().get(i).getTempsExecution());
		}
		
		// A fixed 5 is put before the scenario times and 8 after, so at least two markers are
		// drawn even with no scenario.
		temps.add(0, 5);
		temps.add(temps.size(), 8);
		int[] mesTemps= new int[temps.size()];
		for(int i=0; i<temps.size(); i++){
			mesTemps[i]=temps.get(i).intValue();
		}
		
		
		
		typeDonnee=donnees;
		
		for (CourbeGraphique c: listCourbes){
			
			XYSeries series = new XYSeries(c.getNomCourbe());
			
			// ajout des données dans la liste des points de la serie
			for (int i=0; i<c.getPoints().size(); i++){	
					
				// X is the point's position from 0, not a time value.
				series.add(i, c.getPoints().get(i));
				
			}
			// ajout de la série au dataSet
			xyDataset.addSeries(series);
			
			// création de la moyenne (decile pour le processeur)
			
			XYSeries moy;
			// The name match ignores case; every other type draws a "moyenne" line.
			// Les clés des séries doivent être uniques dans le dataset : moyenne et maximum portent
			// le nom de la courbe (le graphique des accès disque en a deux).
			if (typeDonnee.equalsIgnoreCase("Processeur")) {
				moy = new XYSeries("decile");
			}
			else {
				moy= new XYSeries("moyenne " + c.getNomCourbe());
			}
			// Flat line as long as the curve; an empty curve gives empty mean and max series.
			for (int i=0; i<c.getPoints().size(); i++){			
				
				moy.add(i, c.getMoyenne());
				
			}
						
			// création de la valeur maximale
	
			XYSeries max= new XYSeries("maximum " + c.getNomCourbe());
			for (int i=0; i<c.getPoints().size(); i++){
			
				max.add(i, c.getMax());
				
			}
			
			// ajout des deux series de diagramme (moyenne et max) dans le dataset
			
			xyDataset.addSeries(moy);
			// Each curve adds three series in this order: points, mean or decile, maximum.
			xyDataset.addSeries(max);
			
			
		}
		
		
		
		// création du graphique à partir du dataset
		
		JFreeChart graphique =ChartFactory.createXYLineChart(
                donnees,
                 absisse,
                 ordonnee,
                 xyDataset,
                 PlotOrientation.VERTICAL,
                 true,
                 true,
                false);
		
		// Markers sit at running totals: times 5, 10, 20, 8 give lines at x = 5, 15, 35, 43.
		int tempsCourant=0;
		for(int i=0; i<mesTemps.length; i++){
			tempsCourant+=mesTemps[i];
			ValueMarker marker= new ValueMarker(tempsCourant);
			graphique.getXYPlot().addDomainMarker(marker);
		}
		
		
			// Affichage du graphique dans un JLABEL (à envoyer a la vue de l'application)
		
		
			BufferedImage graphiqueImage= graphique.createBufferedImage(900, 636);
			
			// affichage du graphique
		
			setIcon(new ImageIcon(graphiqueImage));
			
		
			// generation fichier PDF représentant le graphique
			pathPDFGraphique= this.repoPDF + (typeDonnee+ "_"+idSimu)+".pdf";
			
			// The same type and simulation id give the same file name, so an earlier PDF is
			// overwritten.
			generePdf(graphiqueImage,pathPDFGraphique );
		
		
		
	}	
	
	// création d'un fichier PDF afin de sauvegarder les graphiques 
	
	public void generePdf(BufferedImage graphe,String chem) throws DocumentException, IOException{
	
		// The page is 50 units wider than the image and exactly as tall.
		Document doc = new Document(new Rectangle(graphe.getWidth() + 50, graphe.getHeight()));
		
		
		PdfWriter pw = PdfWriter.getInstance(doc, new FileOutputStream(chem));
		doc.open();
		
		Paragraph graphique = new Paragraph();
		
		Image graph = Image.getInstance(graphe, null);
		
		graphique.add(graph);
		doc.add(graphique);
		doc.close();
		pw.close();
	}
	
	

	// accesseur
	public String getPath(){
		return this.pathPDFGraphique;
	}
	
	//accesseur
	public void setPath(String path){
		// Only changes the stored path; the PDF already written is neither moved nor renamed.
		this.pathPDFGraphique=path;
	}

}
