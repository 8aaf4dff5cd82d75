/*
 * Groups one simulation run: its user count, description and scenario list, then collected
 * measures, advice texts and configuration texts filled in later through setters. The constructor
 * takes only the count, description and list, so idSimu stays 0 and every Float measure stays null
 * until set. GenerationGraphique reads getListScena to place scenario boundaries on its charts.
 */
package spore.modeles;

import java.util.ArrayList;

public class Simulation {
	
	private int idSimu;
	private int nbUtil ;
	private String description;
	private ArrayList<Scenario> listScena;
	
	// Mesures collectées
	private Float MaxRam;
	/**
	 * These boxed Float fields start null. getConseilProc unboxes DecileProc, so DecileProc must
	 * be set before that getter runs.
	 */
	private Float DecileProc;
	private Float MaxProc;
	private Float MaxBandeP;
	private Float MaxBDD;
	private Float MaxAccDiskLu;
	private Float MaxAccDiskEcrit;
	
	// conseils formules
	private int ConseilRam;
	/**
	 * Rebuilt on each getConseilProc call, which discards any text stored here by setConseilProc.
	 */
	private String ConseilProc;
	
	
	
	
	// conseils redaction
	private String ConseilContServlet="";
	/**
	 * The advice, configuration and graph strings start empty rather than null, so their getters
	 * return "" until set.
	 */
	private String ConseilJVM="";
	private String ConseilBdd="";
	
	// configuration utilisées
	private String ConfigContServlet="";
	private String ConfigJVM="";
	private String ConfigBdd="";
	private String ConfigApache2="";
	private String ConfigAlfresco="";
	
	// interets graphiques de la simulation
	
	private String GraphRam="";
	private String GraphProc="";
	private String GraphBandeP="";
	private String GraphAccDisk="";
	private String GraphBdd="";
	
	/**
	 * Unlike the strings above, minRam and dureeSimulation start null.
	 */
	private Float minRam;
	
	private String dureeSimulation;
	
	
	
	public Float getMinRam() {
		return minRam;
	}

	public void setMinRam(Float minRam) {
		this.minRam = minRam;
	}

	/**
	 * Keeps the caller's list reference, so later changes to that list show through getListScena.
	 */
	public Simulation(int nbUtil, String description, ArrayList<Scenario> listScena){
		this.nbUtil=nbUtil;
		this.description=description;
		this.listScena=listScena;		
	}

	public int getNbUtil() {
		return nbUtil;
	}

	public void setNbUtil(int nbUtil) {
		this.nbUtil = nbUtil;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public ArrayList<Scenario> getListScena() {
		return listScena;
	}

	public void setListScena(ArrayList<Scenario> listScena) {
		this.listScena = listScena;
	}

	public int getIdSimu() {
		return idSimu;
	}

	public void setIdSimu(int idSimu) {
		this.idSimu = idSimu;
	}

	public Float getMaxRam() {
		return MaxRam;
	}

	public void setMaxRam(Float maxRam) {
		MaxRam = maxRam;
	}

	public Float getDecileProc() {
		return DecileProc;
	}

	public void setDecileProc(Float decileProc) {
		DecileProc = decileProc;
	}

	public Float getMaxBandeP() {
		return MaxBandeP;
	}

	public void setMaxBandeP(Float maxBandeP) {
		MaxBandeP = maxBandeP;
	}

	public Float getMaxBDD() {
		return MaxBDD;
	}

	public void setMaxBDD(Float maxBDD) {
		MaxBDD = maxBDD;
	}

	public Float getMaxAccDiskLu() {
		return MaxAccDiskLu;
	}

	public Float getMaxAccDiskEcrit() {
		return MaxAccDiskEcrit;
	}

	/**
	 * The parameter has the same name as the field, so this. is needed to assign the field.
	 */
	public void setMaxAccDiskEcrit(Float MaxAccDiskEcrit) {
		this.MaxAccDiskEcrit = MaxAccDiskEcrit;
	}
	
	public void setMaxAccDiskLu(Float maxAccDisk) {
		MaxAccDiskLu = maxAccDisk;
	}

	public void setMaxProc(Float maxProc) {
		MaxProc = maxProc;
	}

	public Float getMaxProc() {
		return MaxProc;
	}
	
	

	public int getConseilRam() {
		return ConseilRam;
	}

	public void setConseilRam(int conseilRam) {
		ConseilRam = conseilRam;
	}

	/**
	 * Builds the text from DecileProc on every call. A value of 85.5 gives "85.5 % Prenez un
	 * processeur plus puissant.", while 80.0 gives only "80.0 % " because the test is strictly
	 * greater than 80. A null DecileProc throws NullPointerException when it is unboxed for the
	 * comparison.
	 */
	public String getConseilProc() {
		 this.ConseilProc= DecileProc +" % ";
		 if (DecileProc>80){
			 this.ConseilProc+="Prenez un processeur plus puissant.";
		 }	
		return ConseilProc;
	}

	public void setConseilProc(String conseilProc) {
		ConseilProc = conseilProc;
	}
	

	public String getConseilContServlet() {
		return ConseilContServlet;
	}

	public void setConseilContServlet(String conseilContServlet) {
		ConseilContServlet = conseilContServlet;
	}

	public String getConseilJVM() {
		return ConseilJVM;
	}

	public void setConseilJVM(String conseilJVM) {
		ConseilJVM = conseilJVM;
	}

	public String getConseilBdd() {
		return ConseilBdd;
	}

	public void setConseilBdd(String conseilBdd) {
		ConseilBdd = conseilBdd;
	}

	public String getConfigContServlet() {
		return ConfigContServlet;
	}

	public void setConfigContServlet(String configContServlet) {
		ConfigContServlet = configContServlet;
	}

	public String getConfigJVM() {
		return ConfigJVM;
	}

	public void setConfigJVM(String configJVM) {
		ConfigJVM = configJVM;
	}

	public String getConfigBdd() {
		return ConfigBdd;
	}

	public void setConfigBdd(String configBdd) {
		ConfigBdd = configBdd;
	}

	public String getConfigApache2() {
		return ConfigApache2;
	}

	public void setConfigApache2(String configApache2) {
		ConfigApache2 = configApache2;
	}

	public String getConfigAlfresco() {
		return ConfigAlfresco;
	}

	public void setConfigAlfresco(String configAlfresco) {
		ConfigAlfresco = configAlfresco;
	}

	public String getGraphRam() {
		return GraphRam;
	}

	public void setGraphRam(String graphRam) {
		GraphRam = graphRam;
	}

	public String getGraphProc() {
		return GraphProc;
	}

	public void setGraphProc(String graphProc) {
		GraphProc = graphProc;
	}

	public String getGraphBandeP() {
		return GraphBandeP;
	}

	public void setGraphBandeP(String graphBandeP) {
		GraphBandeP = graphBandeP;
	}

	public String getGraphAccDisk() {
		return GraphAccDisk;
	}

	public void setGraphAccDisk(String graphAccDisk) {
		GraphAccDisk = graphAccDisk;
	}

	public String getGraphBdd() {
		return GraphBdd;
	}

	public void setGraphBdd(String graphBdd) {
		GraphBdd = graphBdd;
	}

	public String getDureeSimulation() {
		return dureeSimulation;
	}

	public void setDureeSimulation(String dureeSimulation) {
		this.dureeSimulation = dureeSimulation;
	}
	
	
	

	
	
}
